/*
 * Takes a config and context in its constructor but keeps neither.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLContext;

public class ShowExportFactory {

	public ShowExportFactory(ShowExportConfig config, DrawingMLContext context) {
	}
}
