package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Export to iPod dialog (minimal: its title and OK/Cancel).
 */
public class IPodExportDialog extends ShowDialog {

	public IPodExportDialog(ShowDocument document) {
		super(document.getKongWindow(), "Export to iPod");
	}
}
