package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The AutoCorrect dialog (minimal: its title and OK/Cancel).
 */
public class AutoCorrectorDialog extends ShowDialog {

	public AutoCorrectorDialog(ShowDocument document) {
		super(document.getKongWindow(), "AutoCorrect");
	}

	/** Shows the dialog. */
	public void open() {
		setVisible(true);
	}
}
