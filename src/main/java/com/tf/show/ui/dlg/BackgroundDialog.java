package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Background dialog (minimal: its title and OK/Cancel).
 */
public class BackgroundDialog extends ShowDialog {

	public BackgroundDialog(ShowDocument document) {
		super(document.getKongWindow(), "Background");
	}

	/** Prepares the dialog before it is shown; nothing to prepare yet. */
	public void initialize() {
	}
}
