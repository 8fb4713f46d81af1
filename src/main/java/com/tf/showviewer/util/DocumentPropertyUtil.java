package com.tf.showviewer.util;

import com.tf.common.dlg.OutputFileDialog;
import com.tf.showviewer.doc.DocumentProperties;

import java.util.Properties;

public class DocumentPropertyUtil {

	/** Before a save (saving true) the user becomes the summary's last author. */
	public static void updateProperties(DocumentProperties properties, boolean saving) {
		if (saving) {
			properties.getSummary().setProperty("lastAuthor", System.getProperty("user.name", ""));
		}
	}

	public static void applyToDialog(DocumentProperties properties, OutputFileDialog dialog) {
		dialog.setProperties(properties.getSummary());
	}

	/** An emptied field removes its property. */
	public static void applySummaryToDialog(Properties summary, OutputFileDialog dialog) {
		dialog.getProperties().forEach((key, value) -> {
			if (value.toString().isEmpty()) {
				summary.remove(key);
			} else {
				summary.put(key, value);
			}
		});
	}
}
