package com.tf.showviewer.action.file;

import com.tf.io.XFile;
import com.tf.show.ShowDocument;
import com.tf.show.filter.ShowFilterFactory;
import com.tf.showviewer.ShowLog;

/**
 * Publishes (HTML, not available yet) or exports a presentation; run() sets the result, 0 done or 1 failed.
 */
public class PublishTask {

	private ShowDocument document;
	private final String path;
	private final boolean html;
	private Integer result;

	protected PublishTask(ShowDocument document, String path, boolean html) {
		this.document = document;
		this.path = path;
		this.html = html;
	}

	public static PublishTask createPublishTask(ShowDocument document, String path) {
		return new PublishTask(document, path, true);
	}

	/** Writes a copy in the format the path's extension names. */
	public static PublishTask createExportTask(ShowDocument document, String path) {
		return new PublishTask(document, path, false);
	}

	/** Clears the result of an earlier run. */
	public void prepare() {
		result = null;
	}

	public void run() {
		if (html) {
			ShowLog.error("HTML export not available");
			result = 1;
			return;
		}
		try {
			ShowFilterFactory.createWriter(path, document.getShowDocument()).write(new XFile(path));
			result = 0;
		} catch (Exception e) {
			ShowLog.error(e);
			result = 1;
		}
	}

	public Object getResult() {
		return result;
	}

	/** Lets go of the document. */
	public void dispose() {
		document = null;
	}
}
