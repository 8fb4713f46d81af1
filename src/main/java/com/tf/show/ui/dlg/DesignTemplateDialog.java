/*
 * Copies the main master's colour scheme from the presentation file at the typed path into this
 * document's main master, then marks the document modified and refreshes the pane. A load failure
 * or runtime error is logged and reported in an error message box.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.filter.exception.FilterException;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DesignTemplateDialog extends ShowDialog {

	private final ShowDocument document;
	private final JTextField template = addField("Template file:", new JTextField(30));

	public DesignTemplateDialog(ShowDocument document) {
		super(document.getKongWindow(), "Design Template");
		this.document = document;
	}

	@Override
	protected void approve() {
		try {
			document.getShowDocument().getMainMaster().setColorScheme(
					DocumentLoader.openDocument(template.getText()).getMainMaster().getColorScheme());
			document.getUndoManager().setModified(true);
			document.getBasePane().slidesChanged();
		} catch (FilterException | RuntimeException e) {
			ShowLog.error(e);
			JOptionPane.showMessageDialog(getOwner(), "Cannot use " + template.getText(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
