package com.tf.showviewer.doc;

/** A slide master: the colour scheme and placeholders that its layouts and slides inherit. */
public class MasterSlide extends LayoutSlide {

	@Override
	public boolean isMaster() {
		return true;
	}
}
