/*
 * Holds one process-wide instance whose options all windows share, and builds a window title from
 * the file name.
 */
package com.tf.showviewer;

import com.tf.show.ShowDocument;
import com.tf.showviewer.common.ShowOptions;


public class ShowApplication {

	private static final ShowApplication INSTANCE = new ShowApplication();

	private final ShowOptions options = new ShowOptions();

	public static ShowApplication getInstance() {
		return INSTANCE;
	}

	public ShowOptions getOptions() {
		return options;
	}

	public String getTitle(ShowDocument document) {
		String name = document.getShowDocument().getFileName();
		// A null or empty name gives "Untitled - Show".
		return (name == null || name.isEmpty() ? "Untitled" : name) + " - Show";
	}
}
