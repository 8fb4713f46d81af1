package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.showviewer.action.file.PublishTask;

/**
 * Saves a presentation as HTML pages (not available yet: the result is 1).
 */
public class SaveAsHTMLTask extends PublishTask {

	private SaveAsHTMLTask(ShowDocument document, String path) {
		super(document, path, true);
	}

	public static PublishTask createSaveAsHtmlTask(ShowDocument document, String path) {
		return new SaveAsHTMLTask(document, path);
	}
}
