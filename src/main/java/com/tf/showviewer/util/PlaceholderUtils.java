/*
 * Reads a shape's placeholder type and index from its client data; a shape without client data
 * gets -1 for both.
 */
package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;

/** The type is the PPT placeholder code. */
public class PlaceholderUtils {

	public static boolean isPlaceholder(DrawingShape shape) {
		// Only a type of -1 counts as no placeholder, so a stored type 0 is still one.
		return getPlaceholderType(shape) != -1;
	}

	public static int getPlaceholderType(DrawingShape shape) {
		ShapeClientData data = shape.getClientData();
		return data == null ? -1 : data.getPlaceholderType();
	}

	/** Title, centred title or vertical title. */
	public static boolean isTitle(DrawingShape shape) {
		int type = getPlaceholderType(shape);
		return type == 13 || type == 15 || type == 17;
	}

	public static int getPlaceholderIndex(DrawingShape shape) {
		ShapeClientData data = shape.getClientData();
		return data == null ? -1 : data.getPlaceholderIndex();
	}
}
