/*
 * Declares a single lookup that maps a drawing shape to a rectangle.
 */
package com.tf.drawing;

import java.awt.Rectangle;

public interface ShapeBoundsProvider {

	Rectangle getBounds(DrawingShape shape);
}
