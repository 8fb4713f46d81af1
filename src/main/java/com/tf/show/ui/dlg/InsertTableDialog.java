package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Insert Table dialog (minimal: its title and OK/Cancel).
 */
public class InsertTableDialog extends ShowDialog {

	public InsertTableDialog(ShowDocument document) {
		super(document.getKongWindow(), "Insert Table");
	}
}
