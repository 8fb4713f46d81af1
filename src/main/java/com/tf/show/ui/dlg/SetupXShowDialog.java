package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/**
 * The Set Up Show dialog when the comment (x-show) features are on: the same settings.
 */
public class SetupXShowDialog extends SetupShowDialog {

	public SetupXShowDialog(ShowDocument document) {
		super(document);
	}
}
