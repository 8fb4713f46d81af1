package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Bullets and Numbering dialog (minimal: its title and OK/Cancel).
 */
public class BulletDialog extends ShowDialog {

	public BulletDialog(ShowDocument document) {
		super(document.getKongWindow(), "Bullets and Numbering");
	}
}
