package com.tf.drawing;

import java.util.ArrayList;

/**
 * An ordered list of shapes, back to front.
 */
public class ShapeList {

	private final ArrayList<DrawingShape> shapes = new ArrayList<>();

	public void add(DrawingShape shape) {
		shapes.add(shape);
	}

	public int getShapeCount() {
		return shapes.size();
	}

	public DrawingShape getShape(int index) {
		return shapes.get(index);
	}
}
