/*
 * Edits two view-fitting options held in the application-wide ShowOptions, so the values are
 * shared rather than stored in this document, which only supplies the owner window.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.common.ShowOptions;

import javax.swing.JCheckBox;

public class OptionDialog extends ShowDialog {

	/**
	 * The checkboxes below read this in their initializers, so it must be declared first.
	 */
	private final ShowOptions options = ShowApplication.getInstance().getOptions();
	private final JCheckBox fitOnOpen = addField("", new JCheckBox("Fit the view when a presentation opens", options.isFitOnOpen()));
	private final JCheckBox fitOnInsert = addField("", new JCheckBox("Fit the view when a slide is inserted", options.isFitOnInsert()));

	public OptionDialog(ShowDocument document) {
		super(document.getKongWindow(), "Options");
	}

	@Override
	protected void approve() {
		// Cancel never reaches this method, so the options stay unchanged.
		options.setFitOnOpen(fitOnOpen.isSelected());
		options.setFitOnInsert(fitOnInsert.isSelected());
	}
}
