package com.tf.drawing.util;

public class ShapeTypes {

	/** WordArt codes 136 to 175. */
	public static boolean isWordArt(int shapeType) {
		return shapeType >= 136 && shapeType <= 175;
	}
}
