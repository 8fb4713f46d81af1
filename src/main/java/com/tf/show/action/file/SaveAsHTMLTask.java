/*
 * Publishes a document as HTML. The factory builds a task for a document and a path, and publish
 * splits the absolute path into its folder, with a trailing separator, and its file name for an
 * HtmlFilter, returning the filter's result.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.show.filter.htmlwriter.HtmlFilter;
import com.tf.showviewer.action.file.PublishTask;

import java.io.File;

public class SaveAsHTMLTask extends PublishTask {

	private SaveAsHTMLTask(ShowDocument document, String path) {
		super(document, path, null);
	}

	public static PublishTask createSaveAsHtmlTask(ShowDocument document, String path) {
		return new SaveAsHTMLTask(document, path);
	}

	@Override
	protected boolean publish() throws Exception {
		File file = new File(htmlPath()).getAbsoluteFile();
		return new HtmlFilter(document, file.getParent() + File.separator, file.getName(), false, null, null).convert();
	}
}
