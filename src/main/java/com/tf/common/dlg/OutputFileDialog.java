/*
 * Edits a set of summary properties, one text field per key. The fields are built in the order of
 * the parallel KEYS and LABELS arrays, so entry i of each belongs together. setProperties fills
 * the fields, showing absent keys as empty text. getProperties reads every field back into a new
 * Properties object.
 */
package com.tf.common.dlg;

import com.tf.io.XFile;
import com.tf.show.ui.dlg.ShowDialog;

import java.awt.Window;
import java.util.Properties;

import javax.swing.JTextField;

public class OutputFileDialog extends ShowDialog {

	private static final String[] KEYS = {"title", "subject", "author", "keywords", "comments", "category", "lastAuthor"};
	private static final String[] LABELS = {"Title:", "Subject:", "Author:", "Keywords:", "Comments:", "Category:", "Last saved by:"};

	private final JTextField[] fields = new JTextField[KEYS.length];

	OutputFileDialog(Window owner, XFile file) {
		super(owner, "Properties - " + file.getName());
		for (int i = 0; i < KEYS.length; i++) {
			fields[i] = addField(LABELS[i], new JTextField(30));
		}
	}

	public void showDialog() {
		setVisible(true);
	}

	public Properties getProperties() {
		Properties summary = new Properties();
		for (int i = 0; i < KEYS.length; i++) {
			summary.setProperty(KEYS[i], fields[i].getText());
		}
		return summary;
	}

	public void setProperties(Properties summary) {
		for (int i = 0; i < KEYS.length; i++) {
			fields[i].setText(summary.getProperty(KEYS[i], ""));
		}
	}
}
