/*
 * Marks the component for a new layout, then asks for a repaint.
 */
package com.tf.showviewer.util;

import java.awt.Component;

public class ViewUtils {

	public static void refresh(Component component) {
		component.revalidate();
		component.repaint();
	}
}
