package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Spelling dialog (minimal: its title and OK/Cancel).
 */
public class ShowSpellChecker extends ShowDialog {

	public ShowSpellChecker(ShowDocument document) {
		super(document.getKongWindow(), "Spelling");
	}
}
