package com.tf.common.dlg;

import com.tf.io.XFile;

import java.awt.Component;

import javax.swing.SwingUtilities;

/** Only the Properties dialog (mode 2) is made. */
public class OutputFileDialogFactory {

	public static OutputFileDialog create(Component parent, XFile file, int mode) {
		return new OutputFileDialog(SwingUtilities.getWindowAncestor(parent), file);
	}
}
