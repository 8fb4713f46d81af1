/*
 * Toggles the application-wide loop-show option. The checkbox starts from ShowApplication's
 * options and approve writes it back; the document only supplies the owner window.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.ShowApplication;

import javax.swing.JCheckBox;

public class SetupShowDialog extends ShowDialog {

	private final JCheckBox loop = addField("", new JCheckBox("Loop continuously until 'Esc'",
			ShowApplication.getInstance().getOptions().isLoopShow()));

	public SetupShowDialog(ShowDocument document) {
		super(document.getKongWindow(), "Set Up Show");
	}

	@Override
	protected void approve() {
		ShowApplication.getInstance().getOptions().setLoopShow(loop.isSelected());
	}
}
