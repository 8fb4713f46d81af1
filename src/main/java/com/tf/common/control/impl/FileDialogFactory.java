package com.tf.common.control.impl;

import java.awt.Component;

public class FileDialogFactory {

	/** mode 0 opens a file, 1 saves one; kind is not used. */
	public static IFileDialog create(Component owner, String title, int mode, int kind) {
		return new SwingFileDialog(owner, title, mode);
	}
}
