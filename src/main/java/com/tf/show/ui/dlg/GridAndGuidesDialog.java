package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Grid and Guides dialog (minimal: its title and OK/Cancel).
 */
public class GridAndGuidesDialog extends ShowDialog {

	public GridAndGuidesDialog(ShowDocument document) {
		super(document.getKongWindow(), "Grid and Guides");
	}
}
