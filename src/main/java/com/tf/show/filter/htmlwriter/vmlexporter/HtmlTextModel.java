package com.tf.show.filter.htmlwriter.vmlexporter;

import static com.tf.showviewer.text.TextStyleConstants.*;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextFrameFormat;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.TextUtilities;

import java.awt.Color;

public class HtmlTextModel extends HtmlShapeModel {

	private static final String[] ALIGN = {"left", "center", "right"};

	public HtmlTextModel(DrawingShape shape, Slide slide, SlideContext context, ExportOptions options) {
		super(shape, slide, context, options);
	}

	@Override
	protected void writeContent(StringBuilder out) {
		TextFrameFormat f = shape.getTextFormat() == null ? new TextFrameFormat() : shape.getTextFormat();
		var in = f.getInsets();
		out.append("<div style=\"position:absolute;inset:0;display:flex;flex-direction:column;justify-content:"
				+ new String[] {"flex-start", "center", "flex-end"}[f.getAnchor() % 3] + ";padding:" + px(in.top) + "px "
				+ px(in.right) + "px " + px(in.bottom) + "px " + px(in.left) + "px;white-space:pre"
				+ (f.getWrapMode() == 0 ? "-wrap" : "") + "\">");
		writeText(out, shape, slide);
		out.append("</div>");
	}

	static void writeText(StringBuilder out, DrawingShape shape, Slide slide) {
		var doc = shape.getTextBody().getTextDocument();
		var root = doc.getDefaultRootElement();
		for (int p = 0; p < root.getElementCount(); p++) {
			var para = root.getElement(p);
			var pa = para.getAttributes();
			out.append("<p style=\"margin:0;text-align:" + ALIGN[Math.min(getAlignment(pa), 3) % 3] + "\">");
			char c = (char) getBulletChar(pa);
			String text = hasBullet(pa) ? (c == 0 ? '\u2022' : c) + " " : "";
			int length = out.length();
			for (int r = 0; r < para.getElementCount(); r++) {
				var run = para.getElement(r);
				var a = run.getAttributes();
				text += isField(a) ? TextUtilities.getFieldText(doc, getFieldType(a), getFieldFormat(a), slide.getSlideIndex())
						: TextUtilities.getText(doc, run.getStartOffset(), run.getEndOffset() - run.getStartOffset()).replace("\n", "");
				if (!text.isEmpty()) {
					String family = slide.getDocument().getFontList().getFontName(getLatinFont(a));
					Color color = a.getAttribute(COLOR) == null ? Color.BLACK : new DrawingColor(getColor(a)).resolve(shape);
					out.append("<span style=\"font-family:" + (family == null ? "" : "'" + escape(family) + "',")
							+ "sans-serif;font-size:" + getFontSize(a) + "pt;color:" + color(color)
							+ (isBold(a) ? ";font-weight:bold" : "") + (isItalic(a) ? ";font-style:italic" : "")
							+ ";text-decoration:" + (isUnderline(a) ? "underline" : "none") + "\">"
							+ escape(text).replace("\u000B", "<br>") + "</span>");
					text = "";
				}
			}
			out.append(out.length() == length ? "<br></p>" : "</p>");
		}
	}
}
