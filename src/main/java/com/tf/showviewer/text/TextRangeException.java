package com.tf.showviewer.text;

import javax.swing.text.BadLocationException;

public class TextRangeException extends BadLocationException {

	public TextRangeException(String message, int offset) {
		super(message, offset);
	}
}
