package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Set Up Show dialog (minimal: its title and OK/Cancel).
 */
public class SetupShowDialog extends ShowDialog {

	public SetupShowDialog(ShowDocument document) {
		super(document.getKongWindow(), "Set Up Show");
	}
}
