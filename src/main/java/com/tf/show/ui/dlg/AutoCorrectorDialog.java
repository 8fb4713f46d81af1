/*
 * Edits the application's auto-correction map as lines of the form "word=correction": the lines
 * are built from the map when the dialog opens, and on OK the map is cleared and refilled from
 * them.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.ShowApplication;

import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AutoCorrectorDialog extends ShowDialog {

	private final JTextArea lines = new JTextArea(10, 30);

	public AutoCorrectorDialog(ShowDocument document) {
		super(document.getKongWindow(), "AutoCorrect");
		addField("Replace=With:", new JScrollPane(lines));
		ShowApplication.getInstance().getOptions().getAutoCorrections().forEach((word, correction) -> lines.append(word + "=" + correction + "\n"));
	}

	public void open() {
		setVisible(true);
	}

	@Override
	protected void approve() {
		Map<String, String> corrections = ShowApplication.getInstance().getOptions().getAutoCorrections();
		corrections.clear();
		for (String line : lines.getText().split("\n")) {
			// The search starts at index 1, so a word may itself begin with '='; for "==x" the
			// word is "=" and the correction is "x". Lines with no '=' after the first character
			// are dropped.
			int equals = line.indexOf('=', 1);
			if (equals > 0) {
				corrections.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
	}
}
