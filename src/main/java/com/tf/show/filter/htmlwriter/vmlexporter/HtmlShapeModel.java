/*
 * Turns one shape into absolutely positioned HTML. Lines become an SVG line from the box's
 * top-left to its bottom-right. Other shapes become a sized div with fill, border and rounded
 * corners, whose inner content subclasses supply through writeContent. Positions, sizes and line
 * widths go from master units and points to CSS pixels, and rotation and flips go into a CSS
 * transform.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlModel;
import com.tf.show.filter.htmlwriter.ColorFormatter;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;

import java.awt.Color;
import java.io.IOException;

public class HtmlShapeModel implements VmlModel {

	/**
	 * Shared with subclasses; slide, context and options may be null, as HtmlBackgroundModel
	 * passes them.
	 */
	protected final DrawingShape shape;
	protected final Slide slide;
	protected final SlideContext context;
	protected final ExportOptions options;

	public HtmlShapeModel(DrawingShape shape, Slide slide, SlideContext context, ExportOptions options) {
		this.shape = shape;
		this.slide = slide;
		this.context = context;
		this.options = options;
	}

	@Override
	public void write(StringBuilder out) throws IOException {
		var b = shape.getBounds();
		var fill = shape.getFillFormat();
		var line = shape.getLineFormat();
		int type = shape.getShapeType(), w = px(b.width), h = px(b.height);
		boolean stroked = line != null && line.isStroked();
		String stroke = stroked ? color(line.getColor()) : "none";
		// Point width goes to pixels at 4/3 and is never below 1 when stroked: 0.75 gives 1, 3
		// gives 4.
		long width = stroked ? Math.max(1, Math.round(line.getWidth() * 4 / 3)) : 0;
		// CSS rotates about the element's centre by default.
		String at = "position:absolute;left:" + px(b.x) + "px;top:" + px(b.y) + "px;transform:rotate(" + shape.getRotation() + "deg)";
		// Type 20 and types 32 to 40 are drawn as lines, with the flips appended to the same
		// transform.
		if (type == 20 || type >= 32 && type <= 40) {
			out.append("<svg style=\"overflow:visible;" + at + (shape.isFlipH() ? " scaleX(-1)" : "")
					+ (shape.isFlipV() ? " scaleY(-1)" : "") + "\" width=\"" + w + "\" height=\"" + h + "\"><line x2=\"" + w + "\" y2=\""
					+ h + "\" stroke=\"" + stroke + "\" stroke-width=\"" + width + "\"/></svg>\n");
			return;
		}
		// box-sizing keeps the border inside w x h.
		out.append("<div style=\"" + at + ";box-sizing:border-box;width:" + w + "px;height:" + h + "px;"
				+ (fill != null && fill.isFilled() ? "background-color:" + color(fill.getColor()) + ";" : "")
				+ (stroked ? "border:" + width + "px solid " + stroke + ";" : "")
				+ (type == 3 ? "border-radius:50%" : type == 2 ? "border-radius:" + Math.min(w, h) / 6 + "px" : "") + "\">");
		// Subclass content goes inside the div; lines never reach this call.
		writeContent(out);
		out.append("</div>\n");
	}

	/**
	 * Empty by default, so a plain shape is only its styled div.
	 */
	protected void writeContent(StringBuilder out) throws IOException {
	}

	/** Master units to pixels at 96 dpi. */
	protected static int px(double units) {
		// Eight units per point makes 576 per inch, so 6 per pixel at 96 dpi: 5760 gives 960.
		return (int) Math.round(units / 6);
	}

	protected static String color(Color color) {
		// Alpha is dropped: red gives #FF0000.
		return "#" + ColorFormatter.toHexString(color);
	}

	public static String escape(String text) {
		// "&" is replaced first so the entities added after it are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
