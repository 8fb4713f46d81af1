package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Design Template dialog (minimal: its title and OK/Cancel).
 */
public class DesignTemplateDialog extends ShowDialog {

	public DesignTemplateDialog(ShowDocument document) {
		super(document.getKongWindow(), "Design Template");
	}
}
