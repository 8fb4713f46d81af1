package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;

/**
 * Shape helpers.
 */
public class ShapeUtil {

	/** The outermost group or table that holds the shape, or the shape itself. */
	public static DrawingShape getTopShape(DrawingShape shape) {
		DrawingShape top = shape;
		while (top.getParent() != null) {
			top = top.getParent();
		}
		return top;
	}
}
