/*
 * Shape model built from the shape alone; slide, context and options are null.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;

public class HtmlBackgroundModel extends HtmlShapeModel {

	public HtmlBackgroundModel(DrawingShape shape) {
		super(shape, null, null, null);
	}
}
