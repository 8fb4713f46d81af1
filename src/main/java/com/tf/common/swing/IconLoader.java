package com.tf.common.swing;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {

	/** Relative to the class unless it starts with '/'; null when missing. */
	public static Icon getIcon(String resourcePath, Class<?> base) {
		URL url = base.getResource(resourcePath);
		return url == null ? null : new ImageIcon(url);
	}
}
