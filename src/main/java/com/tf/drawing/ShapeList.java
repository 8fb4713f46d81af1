package com.tf.drawing;

import java.util.ArrayList;

/** An ordered list of shapes, back to front. */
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

	public void add(int index, DrawingShape shape) {
		shapes.add(index, shape);
	}

	public int remove(DrawingShape shape) {
		int index = shapes.indexOf(shape);
		shapes.remove(shape);
		return index;
	}

	public ShapeList getSelectedShapes() {
		ShapeList selected = new ShapeList();
		for (DrawingShape shape : shapes) {
			if (shape.isSelected()) {
				selected.add(shape);
			}
		}
		return selected;
	}

	/** Empties the list; the shapes stay selected only when keepSelection is true. */
	public void clear(boolean keepSelection) {
		for (DrawingShape shape : shapes) {
			shape.setSelected(shape.isSelected() && keepSelection);
		}
		shapes.clear();
	}
}
