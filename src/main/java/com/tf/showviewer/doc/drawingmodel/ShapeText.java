package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.ShowTextDocument;

/**
 * The text body of a shape.
 */
public class ShapeText {

	private final ShowTextDocument textDocument;

	public ShapeText(ShowTextDocument textDocument) {
		this.textDocument = textDocument;
	}

	public ShowTextDocument getTextDocument() {
		return textDocument;
	}
}
