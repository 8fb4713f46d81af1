/*
 * Two-step HTML export: initialize with the presentation, paths, options and filter, then export,
 * which reports success.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.common.Presentation;

import java.io.IOException;

public interface HtmlWriterInterface {

	void initialize(Presentation presentation, String outputPath, String fileName, HtmlSettings settings,
			ExportOptions options, String filePrefix, HtmlFilter htmlFilter);

	boolean export() throws IOException;
}
