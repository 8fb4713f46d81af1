package com.tf.drawing;

import java.awt.Rectangle;

/** Converts shape bounds between master units and a view's pixels (pixels per unit, slide origin). */
public class CoordinateConverter {

	private final double scale;
	private final int origin;

	public CoordinateConverter(double scale, int origin) {
		this.scale = scale;
		this.origin = origin;
	}

	public Rectangle getPixelBounds(DrawingShape shape) {
		Rectangle b = shape.getBounds();
		int x = origin + (int) Math.round(b.x * scale);
		int y = origin + (int) Math.round(b.y * scale);
		return new Rectangle(x, y, (int) Math.round(b.width * scale), (int) Math.round(b.height * scale));
	}

	/** The shape's bounds moved and resized by what the pixel bounds changed from getPixelBounds(shape). */
	public Rectangle toShapeBounds(DrawingShape shape, Rectangle pixels) {
		Rectangle b = shape.getBounds();
		Rectangle p = getPixelBounds(shape);
		b.setBounds(b.x + toUnits(pixels.x - p.x), b.y + toUnits(pixels.y - p.y),
				b.width + toUnits(pixels.width - p.width), b.height + toUnits(pixels.height - p.height));
		return b;
	}

	public int toUnits(int pixels) {
		return (int) Math.round(pixels / scale);
	}
}
