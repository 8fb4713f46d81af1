package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Format Table dialog (minimal: its title and OK/Cancel).
 */
public class FormatTableDialog extends ShowDialog {

	public FormatTableDialog(ShowDocument document) {
		super(document.getKongWindow(), "Format Table");
	}

	/** Prepares the dialog before it is shown; nothing to prepare yet. */
	public void initialize() {
	}
}
