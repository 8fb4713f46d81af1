/*
 * Classifies Office drawing type codes; WordArt is the inclusive range 136 to 175.
 */
package com.tf.drawing.util;

public class ShapeTypes {

	public static boolean isWordArt(int shapeType) {
		return shapeType >= 136 && shapeType <= 175;
	}
}
