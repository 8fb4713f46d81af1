package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;

/**
 * Placeholder questions about a shape; the type is the PPT placeholder code.
 */
public class PlaceholderUtils {

	public static boolean isPlaceholder(DrawingShape shape) {
		return getPlaceholderType(shape) != -1;
	}

	public static int getPlaceholderType(DrawingShape shape) {
		ShapeClientData data = shape.getClientData();
		return data == null ? -1 : data.getPlaceholderType();
	}

	public static int getPlaceholderIndex(DrawingShape shape) {
		ShapeClientData data = shape.getClientData();
		return data == null ? -1 : data.getPlaceholderIndex();
	}
}
