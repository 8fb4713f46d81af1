package com.tf.common.control.impl;

import java.awt.Component;

/**
 * Makes the program's file dialogs.
 */
public class FileDialogFactory {

	/** A dialog over the owner; mode 0 opens a file, 1 saves one. The kind is not used. */
	public static IFileDialog create(Component owner, String title, int mode, int kind) {
		return new SwingFileDialog(owner, title, mode);
	}
}
