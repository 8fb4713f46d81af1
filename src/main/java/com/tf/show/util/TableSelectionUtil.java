/*
 * Reads the selected shapes of the current slide and tests whether they all belong to tables.
 */
package com.tf.show.util;

import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;

public class TableSelectionUtil {

	public static ShapeList getSelectedShapes(ShowDocument document) {
		Slide slide = document.getBasePane().getCurrentSlide();
		// No current slide gives an empty list rather than null.
		return slide == null ? new ShapeList() : slide.getShapeList().getSelectedShapes();
	}

	/** True when every shape is a table or part of one. */
	public static boolean isTable(ShapeList shapes) {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			if (!(ShapeUtil.getTopShape(shapes.getShape(i)) instanceof Table)) {
				return false;
			}
		}
		// Only reached when every shape passed; an empty list yields false.
		return shapes.getShapeCount() > 0;
	}
}
