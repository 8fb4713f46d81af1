package com.tf.showviewer.text;

import javax.swing.text.BadLocationException;

/** Thrown when a text range lies outside the text. */
public class TextRangeException extends BadLocationException {

	public TextRangeException(String message, int offset) {
		super(message, offset);
	}
}
