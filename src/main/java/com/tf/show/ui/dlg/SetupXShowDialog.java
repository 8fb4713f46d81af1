package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Set Up Show dialog (minimal: its title and OK/Cancel).
 */
public class SetupXShowDialog extends ShowDialog {

	public SetupXShowDialog(ShowDocument document) {
		super(document.getKongWindow(), "Set Up Show");
	}
}
