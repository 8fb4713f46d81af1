/*
 * Adds a fill format to the shape model for FillPropertiesExporter, whose export reads its flag
 * and colour directly, so setFillFormat must be called first; the field starts null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportConfig;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportFactory;

public class FillPropertiesModel extends ShapePropertiesModel {

	private FillFormat fillFormat;

	public FillPropertiesModel(ShowExportFactory factory, ShowExportConfig config) {
		super(factory, config);
	}

	public FillFormat getFillFormat() {
		return fillFormat;
	}

	public void setFillFormat(FillFormat fillFormat) {
		this.fillFormat = fillFormat;
	}
}
