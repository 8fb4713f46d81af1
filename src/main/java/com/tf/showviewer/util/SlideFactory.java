/*
 * Builds new slides and layouts. A new slide gets one AutoShape per placeholder row of its layout
 * type, sized as a share of the slide, with an empty text document whose paragraph and first-run
 * attributes come from a matching placeholder found by the recursive search. A new layout takes a
 * fresh id and copies of the source's placeholder shapes.
 */
package com.tf.showviewer.util;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextFrameFormat;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayoutType;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

public class SlideFactory {

	/** Placeholders sized from the slide; follows the layout of the slide before the index (or the main master). */
	public static Slide createSlide(PresentationDocument doc, int index, SlideLayoutType type) {
		Slide slide = new Slide();
		slide.setDocument(doc);
		slide.setSlideType(type.getSlideType());
		// Index 1 to slideCount follows the slide before it; index 0 or a larger one uses the main
		// master, and a null result leaves the master id unset.
		LayoutSlide layout = index > 0 && index <= doc.getSlideCount() ? doc.getLayoutOf(doc.getSlide(index - 1)) : doc.getMainMaster();
		if (layout != null) {
			slide.setMasterId(layout.getId());
		}
		Dimension size = doc.getSlideSize();
		int[][] placeholders = type.getPlaceholders();
		for (int i = 0; i < placeholders.length; i++) {
			int[] p = placeholders[i];
			AutoShape shape = new AutoShape();
			shape.setShapeId(slide.getIdGenerator().getAsInt());
			// p holds the placeholder type, then x, y, width and height in thousandths of the
			// slide; on a slide 5760 wide, p[1] = 500 puts x at 2880, with integer division
			// rounding down.
			shape.setBounds(new Rectangle(size.width * p[1] / 1000, size.height * p[2] / 1000, size.width * p[3] / 1000,
					size.height * p[4] / 1000));
			ShapeClientData data = new ShapeClientData();
			data.setPlaceholderType(p[0]);
			data.setPlaceholderIndex(i == 0 ? -1 : i);
			shape.setClientData(data);
			TextFrameFormat format = new TextFrameFormat();
			// titles sit in the middle of their box, other text at its top
			format.setAnchor(p[0] == 13 || p[0] == 15 ? 1 : 0);
			shape.setTextFormat(format);
			ShowTextDocument text = new ShowTextDocument();
			DrawingShape like = placeholder(layout, p[0]);
			if (like != null) {
				Element run = like.getTextBody().getTextDocument().getCharacterElement(0);
				TextAttributeSet paragraph = new TextAttributeSet(run.getParentElement().getAttributes());
				// Dropping the resolve parent keeps the layout document's style chain out of the
				// new paragraph, so only its own attributes are copied.
				paragraph.removeAttribute(AttributeSet.ResolveAttribute);
				text.setParagraphAttributes(0, 0, paragraph, false);
				text.setCharacterAttributes(0, 1, run.getAttributes(), false);
			}
			shape.setTextBody(new ShapeText(text));
			slide.addShape(shape);
		}
		return slide;
	}

	/** In the layout, else its master, else a centred title or subtitle in any layout, else the master's title or body. */
	private static DrawingShape placeholder(LayoutSlide layout, int type) {
		boolean centred = type == 15 || type == 16;
		// Searches every layout only when a master is asked for a centred type, 15 or 16;
		// otherwise just the given layout.
		for (Object in : layout == null ? List.of() : layout.isMaster() && centred ? layout.getDocument().getLayouts() : List.of(layout)) {
			for (int i = 0; i < ((Slide) in).getShapeList().getShapeCount(); i++) {
				DrawingShape shape = ((Slide) in).getShapeList().getShape(i);
				if (PlaceholderUtils.getPlaceholderType(shape) == type && shape.getTextBody() != null) {
					return shape;
				}
			}
		}
		// If nothing is found, a layout defers to its master, and a master asked for 15 or 16
		// retries with 13 or 14, a retry that ends in null. So 16 is sought in a layout, then in
		// every layout, then as 14 in the master.
		return layout == null ? null : !layout.isMaster() ? placeholder(layout.getMaster(), type)
				: centred ? placeholder(layout, type - 2) : null;
	}

	/** A new layout like the given one, under the same master. */
	public static Slide createSlide(PresentationDocument doc, LayoutSlide layout) {
		LayoutSlide slide = new LayoutSlide();
		slide.setDocument(doc);
		// Starts from 0, so the new id is one above the largest layout id, or 1 when there are
		// none.
		int id = 0;
		for (Object other : doc.getLayouts()) {
			id = Math.max(id, ((LayoutSlide) other).getId());
		}
		slide.setId(id + 1);
		slide.setSlideType(layout.getSlideType());
		for (int i = 0; i < layout.getShapeList().getShapeCount(); i++) {
			DrawingShape shape = layout.getShapeList().getShape(i);
			if (PlaceholderUtils.isPlaceholder(shape)) {
				slide.addShape(shape.copy());
			}
		}
		return slide;
	}
}
