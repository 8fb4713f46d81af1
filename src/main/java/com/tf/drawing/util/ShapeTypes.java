package com.tf.drawing.util;

/**
 * Questions about Office drawing shape type codes.
 */
public class ShapeTypes {

	/** The type is a WordArt (text effect) shape, codes 136 to 175. */
	public static boolean isWordArt(int shapeType) {
		return shapeType >= 136 && shapeType <= 175;
	}
}
