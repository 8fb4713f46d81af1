package com.tf.drawing;

/** The text of a WordArt shape. */
public class TextEffect {

	private final String text;

	public TextEffect(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
