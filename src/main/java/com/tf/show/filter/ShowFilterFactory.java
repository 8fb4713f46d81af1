/*
 * Picks a writer by the file name's extension, ignoring case: ".pptx" gives a PptxWriter, ".ppt" a
 * PptWriter, and e.g. "Deck.PPT" still maps to PptWriter.
 */
package com.tf.show.filter;

import com.tf.show.filter.xml.PptxWriter;
import com.tf.showviewer.doc.PresentationDocument;

import java.util.Locale;

public class ShowFilterFactory {

	public static ShowFileWriter createWriter(String fileName, PresentationDocument doc) {
		// Locale.ROOT keeps lower-casing independent of the default locale.
		String name = fileName.toLowerCase(Locale.ROOT);
		if (name.endsWith(".pptx")) {
			return new PptxWriter(doc);
		}
		if (name.endsWith(".ppt")) {
			return new PptWriter(doc);
		}
		// Any other extension, or none, is rejected.
		throw new IllegalArgumentException("Unsupported file type: " + fileName);
	}
}
