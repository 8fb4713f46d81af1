/*
 * Wraps the child edits of a slide insertion and moves the selection after them: undo returns to
 * the current slide, and redo selects the new slides with last as focus, or shows last alone.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

import java.util.List;

import javax.swing.undo.CompoundEdit;

public class InsertSlidesCompoundEdit extends CompoundEdit {

	private final ShowDocument document;
	private final Slide current;
	private Slide last;
	private List slides;

	public InsertSlidesCompoundEdit(ShowDocument document, Slide current, Slide last, List slides) {
		this.document = document;
		this.current = current;
		this.last = last;
		this.slides = slides;
	}

	public void setLastSlide(Slide last) {
		this.last = last;
	}

	public void setSlides(List slides) {
		this.slides = slides;
	}

	@Override
	public void undo() {
		super.undo();
		SlideEdits.show(document, current);
	}

	@Override
	public void redo() {
		super.redo();
		// With no slide list or no last slide, redo shows last, rebuilding the views when last is
		// null or no longer in the document.
		if (slides != null && !slides.isEmpty() && last != null) {
			document.getBasePane().getSlideSelection().select(slides, last);
		} else {
			SlideEdits.show(document, last);
		}
	}
}
