package com.tf.showviewer.action.file;

import com.tf.io.XFile;
import com.tf.show.ShowDocument;
import com.tf.show.filter.ShowFilterFactory;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.HtmlExporterFactory;
import com.tf.show.filter.htmlwriter.HtmlOptionKeys;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;

public class PublishTask {

	protected ShowDocument document;
	protected final String path;
	private final ExportOptions options; // null: export a copy
	private Integer result;

	protected PublishTask(ShowDocument document, String path, ExportOptions options) {
		this.document = document;
		this.path = path;
		this.options = options;
	}

	/** Publishes the pages of the type chosen last (the program options' publish page type). */
	public static PublishTask createPublishTask(ShowDocument document, String path) {
		ExportOptions options = new ExportOptions(false);
		options.setOption(HtmlOptionKeys.SAVE_PAGE_TYPE, ShowApplication.getInstance().getOptions().getPublishPageType());
		return new PublishTask(document, path, options);
	}

	/** The path's extension names the format. */
	public static PublishTask createExportTask(ShowDocument document, String path) {
		return new PublishTask(document, path, null);
	}

	public void prepare() {
		result = null;
	}

	public void run() {
		try {
			result = publish() ? 0 : 1;
		} catch (Exception e) {
			ShowLog.error(e);
			result = 1;
		}
	}

	/** False when there was nothing to write. */
	protected boolean publish() throws Exception {
		var doc = document.getShowDocument();
		if (options == null) {
			ShowFilterFactory.createWriter(path, doc).write(new XFile(path));
		}
		return options == null || doc.getSlideCount() > 0 && new HtmlExporterFactory(htmlPath(), options, doc.getSlide(0), 0,
				doc.getSlideCount() - 1, null).createExporter().export();
	}

	/** The path, with ".html" when its name has no extension. */
	protected String htmlPath() {
		return new XFile(path).getName().contains(".") ? path : path + ".html";
	}

	public Object getResult() {
		return result;
	}

	public void dispose() {
		document = null;
	}
}
