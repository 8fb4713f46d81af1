/*
 * Holds an outline's on/off flag, colour and width, defaulting to unstroked black at 0.75;
 * ShapePropertiesExporter turns the width into EMUs at 12700 per point.
 */
package com.tf.drawing;

import java.awt.Color;

/** The outline of a shape; the width is in points. */
public class LineFormat {

	private boolean stroked;
	private Color color = Color.BLACK;
	private double width = 0.75;

	public boolean isStroked() {
		return stroked;
	}

	public void setStroked(boolean stroked) {
		this.stroked = stroked;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}
}
