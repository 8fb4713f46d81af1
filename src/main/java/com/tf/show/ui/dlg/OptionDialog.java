package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Options dialog (minimal: its title and OK/Cancel).
 */
public class OptionDialog extends ShowDialog {

	public OptionDialog(ShowDocument document) {
		super(document.getKongWindow(), "Options");
	}
}
