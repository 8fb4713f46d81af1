/*
 * Writes a group by giving each child its own model from a new HtmlVmlExporter and writing those
 * models in order. The group itself emits no element.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.HtmlVmlExporter;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;

import java.io.IOException;

public class HtmlGroupModel extends HtmlShapeModel {

	public HtmlGroupModel(DrawingShape shape, Slide slide, SlideContext context, ExportOptions options) {
		super(shape, slide, context, options);
	}

	@Override
	public void write(StringBuilder out) throws IOException {
		var exporter = new HtmlVmlExporter(shape, slide, context, options);
		var children = ((GroupShape) shape).getChildren();
		for (int i = 0; i < children.getShapeCount(); i++) {
			var model = exporter.createModel(children.getShape(i));
			// Children for which createModel returns null are left out.
			if (model != null) {
				model.write(out);
			}
		}
	}
}
