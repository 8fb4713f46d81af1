/*
 * Holds a fill's on/off flag and colour, starting unfilled and white; the exporters write it as
 * solidFill or noFill.
 */
package com.tf.drawing;

import java.awt.Color;

public class FillFormat {

	private boolean filled;
	private Color color = Color.WHITE;

	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
