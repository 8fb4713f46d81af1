package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the bounds of a shape in master units. */
public interface ShapeBoundsProvider {

	Rectangle getBounds(DrawingShape shape);
}
