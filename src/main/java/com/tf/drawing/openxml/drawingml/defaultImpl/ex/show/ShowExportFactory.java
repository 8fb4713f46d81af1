package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLContext;

/**
 * Hands the export's options and context to the DrawingML models.
 */
public class ShowExportFactory {

	public ShowExportFactory(ShowExportConfig config, DrawingMLContext context) {
	}
}
