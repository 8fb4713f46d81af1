/*
 * Finds which placeholder's text document holds a given outline paragraph of a slide.
 */
package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.text.ShowTextDocument;

public class ShowTextUtil {

	/** Outline paragraphs count title placeholders (13, 15, 17), then body ones (14, 16, 18, 19); null when none. */
	public static ShowTextDocument getTextDocument(PresentationDocument document, int slideIndex, int paragraphIndex) {
		if (slideIndex < 0 || slideIndex >= document.getSlideCount()) {
			return null;
		}
		ShapeList shapes = document.getSlide(slideIndex).getShapeList();
		int left = paragraphIndex;
		// Pass 0 walks title placeholders and pass 1 body ones, each in shape-list order; shapes
		// without a text body never count.
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < shapes.getShapeCount(); i++) {
				DrawingShape shape = shapes.getShape(i);
				int type = PlaceholderUtils.getPlaceholderType(shape);
				boolean title = type == 13 || type == 15 || type == 17;
				if (shape.getTextBody() == null || (pass == 0 ? !title : type < 14 || type > 19 || title)) {
					continue;
				}
				ShowTextDocument text = shape.getTextBody().getTextDocument();
				int count = text.getDefaultRootElement().getElementCount();
				// left counts down through each document's paragraphs: with a one-paragraph title
				// and a four-paragraph body, index 3 leaves 2 for the body, which is returned.
				if (left < count) {
					return text;
				}
				left -= count;
			}
		}
		return null;
	}
}
