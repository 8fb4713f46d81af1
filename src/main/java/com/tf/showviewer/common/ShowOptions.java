package com.tf.showviewer.common;

/**
 * The program's options.
 */
public class ShowOptions {

	/** Shapes' click and hover hyperlinks are written to files. */
	public static boolean exportHyperlinks = true;

	/** Text hyperlinks are written to files. */
	public static boolean readLinkWrite = true;
}
