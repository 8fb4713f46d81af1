package com.tf.showviewer.text;

import javax.swing.text.BadLocationException;

/** Thrown when a text edit cannot be made. */
public class TextEditException extends BadLocationException {

	public TextEditException(String message, int offset) {
		super(message, offset);
	}
}
