package com.tf.drawing;

/**
 * A group of shapes; its children keep absolute bounds on the slide.
 */
public class GroupShape extends DrawingShape {

	private final ShapeList children = new ShapeList();

	public ShapeList getChildren() {
		return children;
	}

	public DrawingShape getChild(int index) {
		return children.getShape(index);
	}
}
