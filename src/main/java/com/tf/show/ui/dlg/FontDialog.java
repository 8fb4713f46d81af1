package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Font dialog (minimal: its title and OK/Cancel).
 */
public class FontDialog extends ShowDialog {

	public FontDialog(ShowDocument document) {
		super(document.getKongWindow(), "Font");
	}
}
