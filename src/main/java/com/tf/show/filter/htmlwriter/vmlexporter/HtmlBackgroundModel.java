package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;

/** The slide's background: a box of its shape's fill over the whole page. */
public class HtmlBackgroundModel extends HtmlShapeModel {

	public HtmlBackgroundModel(DrawingShape shape) {
		super(shape, null, null, null);
	}
}
