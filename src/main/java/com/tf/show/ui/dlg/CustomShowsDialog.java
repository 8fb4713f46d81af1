package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Custom Shows dialog (minimal: its title and OK/Cancel).
 */
public class CustomShowsDialog extends ShowDialog {

	public CustomShowsDialog(ShowDocument document) {
		super(document.getKongWindow(), "Custom Shows");
	}
}
