package com.tf.showviewer.util;

import java.awt.Component;

/**
 * Helpers for view components.
 */
public class ViewUtils {

	/** Lays the component out again and repaints it. */
	public static void refresh(Component component) {
		component.revalidate();
		component.repaint();
	}
}
