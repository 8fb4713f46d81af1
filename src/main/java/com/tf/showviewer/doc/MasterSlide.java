/*
 * A layout slide that reports itself as a master, so getMaster answers null for it.
 */
package com.tf.showviewer.doc;

public class MasterSlide extends LayoutSlide {

	@Override
	public boolean isMaster() {
		return true;
	}
}
