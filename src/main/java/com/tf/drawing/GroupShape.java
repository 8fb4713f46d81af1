package com.tf.drawing;

import java.awt.Rectangle;

/** A group of shapes; its children keep absolute bounds on the slide. */
public class GroupShape extends DrawingShape {

	private final ShapeList children = new ShapeList();

	public ShapeList getChildren() {
		return children;
	}

	public DrawingShape getChild(int index) {
		return children.getShape(index);
	}

	/** The children move and size with the group; a group not yet placed (empty bounds) only takes the box. */
	@Override
	public void setBounds(Rectangle bounds) {
		Rectangle old = getBounds();
		super.setBounds(bounds);
		for (int i = 0; !old.isEmpty() && i < children.getShapeCount(); i++) {
			Rectangle c = getChild(i).getBounds();
			double sx = (double) bounds.width / old.width, sy = (double) bounds.height / old.height;
			getChild(i).setBounds(new Rectangle(bounds.x + (int) Math.round((c.x - old.x) * sx),
					bounds.y + (int) Math.round((c.y - old.y) * sy), (int) Math.round(c.width * sx), (int) Math.round(c.height * sy)));
		}
	}
}
