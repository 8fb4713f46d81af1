/*
 * Wraps the text document that holds a shape's text; the reader creates one for each text shape
 * and table cell.
 */
package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.ShowTextDocument;

public class ShapeText {

	private final ShowTextDocument textDocument;

	public ShapeText(ShowTextDocument textDocument) {
		this.textDocument = textDocument;
	}

	public ShowTextDocument getTextDocument() {
		return textDocument;
	}
}
