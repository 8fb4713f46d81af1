/*
 * Sets up an HTML export of a slide range from one slide's document. The output path is made
 * absolute and split into folder and file name, and the range is stored for slides(). The
 * inherited initialize then runs with fresh settings, no filter, and a null prefix turned into an
 * empty one.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.doc.Slide;

import java.io.File;

public abstract class PageExporter extends HtmlPageWriter {

	public void initialize(String outputPath, ExportOptions options, Slide document, int pageStart, int pageEnd,
			String filePrefix) {
		File file = new File(outputPath).getAbsoluteFile();
		this.pageStart = pageStart;
		this.pageEnd = pageEnd;
		initialize(document::getDocument, file.getParent() + File.separator, file.getName(), new HtmlSettings(), options,
				filePrefix == null ? "" : filePrefix, null);
	}
}
