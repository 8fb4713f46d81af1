/*
 * A BadLocationException thrown by ShowTextDocument edits, carrying the message and the failing
 * offset.
 */
package com.tf.showviewer.text;

import javax.swing.text.BadLocationException;

public class TextEditException extends BadLocationException {

	public TextEditException(String message, int offset) {
		super(message, offset);
	}
}
