/*
 * Builds one HtmlPageWriter and initialises it at construction with everything the export needs;
 * createWriter returns that same instance on every call, ready for export.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.common.Presentation;

public class HtmlConversionTask {

	private final HtmlWriterInterface writer = new HtmlPageWriter();

	public HtmlConversionTask(Presentation presentation, String outputPath, String fileName, HtmlSettings settings,
			ExportOptions options, String filePrefix, HtmlFilter filter) {
		writer.initialize(presentation, outputPath, fileName, settings, options, filePrefix, filter);
	}

	public HtmlWriterInterface createWriter() {
		return writer;
	}
}
