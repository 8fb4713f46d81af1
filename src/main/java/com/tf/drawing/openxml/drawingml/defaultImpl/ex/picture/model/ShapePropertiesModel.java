/*
 * Carries the shape that ShapePropertiesExporter writes; the constructor keeps neither argument,
 * and the shape stays null until setShape is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportConfig;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportFactory;

public class ShapePropertiesModel {

	private DrawingShape shape;

	public ShapePropertiesModel(ShowExportFactory factory, ShowExportConfig config) {
	}

	public DrawingShape getShape() {
		return shape;
	}

	public void setShape(DrawingShape shape) {
		this.shape = shape;
	}
}
