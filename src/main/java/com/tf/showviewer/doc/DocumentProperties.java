package com.tf.showviewer.doc;

import java.util.Properties;

/**
 * The properties of a document; the summary holds title, subject, author, keywords, comments,
 * category and lastAuthor.
 */
public class DocumentProperties {

	private final Properties summary = new Properties();

	public Properties getSummary() {
		return summary;
	}
}
