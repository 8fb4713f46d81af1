/*
 * Writes a slide as a centred, relatively positioned div the size of the page shape.
 * overflow:hidden clips shapes to the slide, and their absolute positions count from the slide's
 * corner. Inside it, the inherited models list is written in order.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlFrameModel;
import com.tf.drawing.vml.model.VmlModel;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.HtmlSettings;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;

import java.io.IOException;

public class HtmlFrameModel extends VmlFrameModel {

	private final DrawingShape shape;

	/** Only the shape (the page) is used. */
	public HtmlFrameModel(DrawingShape shape, Slide slide, SlideContext context, HtmlSettings settings,
			ExportOptions options, String id) {
		this.shape = shape;
	}

	@Override
	public void write(StringBuilder out) throws IOException {
		// The page size goes to pixels, e.g. 5760 x 4320 units gives 960 x 720.
		out.append("<div class=\"slide\" style=\"position:relative;overflow:hidden;margin:0 auto;width:" + HtmlShapeModel.px(shape.getBounds().width)
				+ "px;height:" + HtmlShapeModel.px(shape.getBounds().height) + "px\">\n");
		for (VmlModel model : models) {
			model.write(out);
		}
		out.append("</div>\n");
	}
}
