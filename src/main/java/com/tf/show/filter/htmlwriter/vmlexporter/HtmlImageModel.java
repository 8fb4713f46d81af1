/*
 * Writes a picture shape's image file into the page's files folder and shows it inside the shape's
 * div. Cropping works by scaling and offsetting an img inside a clipping box. The image comes from
 * the slide document's store by the blip's id; when the store has none, the div stays empty.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.BlipCrop;
import com.tf.drawing.DrawingShape;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class HtmlImageModel extends HtmlShapeModel {

	// by ImageData's type: 1 JPEG, 2 GIF, 3 BMP, 4 PNG
	private static final String[] EXTENSIONS = {".png", ".jpg", ".gif", ".bmp", ".png"};

	public HtmlImageModel(DrawingShape shape, Slide slide, SlideContext context, ExportOptions options) {
		super(shape, slide, context, options);
	}

	@Override
	protected void writeContent(StringBuilder out) throws IOException {
		var blip = shape.getBlipFormat();
		var image = slide.getDocument().getImageStore().getImage(blip.getImageId());
		if (image != null) {
			// Math.max and % 5 keep the index in 0 to 4: a negative type gives .png, and 6 gives
			// .jpg.
			String name = "image" + blip.getImageId() + EXTENSIONS[Math.max(0, image.getImageType()) % 5];
			// The name depends only on the image id, so shapes that share an image write the same
			// file again.
			Files.write(Path.of(context.filesDir(), name), image.getData());
			// No crop means the whole image, 0 to 1 on both axes.
			BlipCrop c = blip.getCrop() == null ? new BlipCrop(0, 0, 1, 1) : blip.getCrop();
			// Kept fraction: with left 0.1 and right 0.9, w is 0.8, so the img is 125% wide and
			// shifted left by 12.5%.
			double w = c.getRight() - c.getLeft(), h = c.getBottom() - c.getTop();
			out.append("<div style=\"position:absolute;inset:0;overflow:hidden\"><img alt=\"\" src=\""
					+ escape(context.filesUrl() + name) + "\" style=\"position:absolute;left:" + -100 * c.getLeft() / w + "%;top:"
					+ -100 * c.getTop() / h + "%;width:" + 100 / w + "%;height:" + 100 / h + "%\"></div>");
		}
	}
}
