/*
 * Holds one text string, fixed when the object is constructed.
 */
package com.tf.drawing;

public class TextEffect {

	private final String text;

	public TextEffect(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
