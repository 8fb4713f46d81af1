/*
 * Holds a document's summary as one Properties object; callers get that same instance and can
 * change it.
 */
package com.tf.showviewer.doc;

import java.util.Properties;

public class DocumentProperties {

	private final Properties summary = new Properties();

	public Properties getSummary() {
		return summary;
	}
}
