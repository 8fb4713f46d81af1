package com.tf.showviewer.text.outlinetext;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

/** A place in the outline text: its slide, its paragraph among the slide's (title first) and its shape text offset. */
public class OutlinePosition {

	/** Paragraph attribute keys of the outline text: the paragraph's Slide and the DrawingShape whose text it shows. */
	public static final Object SLIDE = "outlineSlide";
	public static final Object SHAPE = "outlineShape";

	/** The slide's index in the document, -1 for none. */
	public int slideIndex = -1;
	public int paragraphIndex;
	private DrawingShape shape;
	private int startOffset;

	public OutlinePosition(Document outline, int offset) {
		Element root = outline.getDefaultRootElement();
		int at = root.getElementIndex(offset);
		Element paragraph = root.getElement(at);
		Slide slide = (Slide) paragraph.getAttributes().getAttribute(SLIDE);
		if (slide == null) {
			return;
		}
		slideIndex = slide.getSlideIndex();
		shape = (DrawingShape) paragraph.getAttributes().getAttribute(SHAPE);
		int inShape = 0;
		for (int i = at - 1; i >= 0; i--) {
			AttributeSet a = root.getElement(i).getAttributes();
			if (a.getAttribute(SLIDE) != slide) {
				break;
			}
			if (a.getAttribute(SHAPE) != null) {
				paragraphIndex++;
			}
			if (shape != null && a.getAttribute(SHAPE) == shape) {
				inShape++;
			}
		}
		if (shape != null) {
			Element text = shape.getTextBody().getTextDocument().getDefaultRootElement();
			startOffset = text.getElement(Math.min(inShape, text.getElementCount() - 1)).getStartOffset() + offset - paragraph.getStartOffset();
		}
	}

	public int getStartOffset() {
		return startOffset;
	}

	public TextHolder getTextHolder(PresentationDocument document) {
		return new TextHolder(shape);
	}

	/** The shape whose text holds a position (null when the slide has no outline text there). */
	public static class TextHolder {
		private final DrawingShape shape;

		TextHolder(DrawingShape shape) {
			this.shape = shape;
		}

		public DrawingShape getShape() {
			return shape;
		}
	}
}
