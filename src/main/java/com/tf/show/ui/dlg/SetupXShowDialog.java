package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

/** Used when the comment (x-show) features are on. */
public class SetupXShowDialog extends SetupShowDialog {

	public SetupXShowDialog(ShowDocument document) {
		super(document);
	}
}
