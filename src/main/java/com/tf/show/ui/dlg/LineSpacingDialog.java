package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Line Spacing dialog (minimal: its title and OK/Cancel).
 */
public class LineSpacingDialog extends ShowDialog {

	public LineSpacingDialog(ShowDocument document) {
		super(document.getKongWindow(), "Line Spacing");
	}
}
