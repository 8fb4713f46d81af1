package com.tf.common.swing;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from the program's resources.
 */
public class IconLoader {

	/** The icon of the resource path (relative to the class unless it starts with '/'), or null when there is none. */
	public static Icon getIcon(String resourcePath, Class<?> base) {
		URL url = base.getResource(resourcePath);
		return url == null ? null : new ImageIcon(url);
	}
}
