/*
 * Adds or removes one slide at a recorded index: with inserted true, undo removes and redo
 * re-adds; with false, the two swap.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

import javax.swing.undo.AbstractUndoableEdit;

public class InsertSlideEdit extends AbstractUndoableEdit {

	private final ShowDocument document;
	private final Slide slide;
	private final int index;
	private final boolean inserted;

	public InsertSlideEdit(ShowDocument document, Slide slide, int index) {
		this(document, slide, index, true);
	}

	InsertSlideEdit(ShowDocument document, Slide slide, int index, boolean inserted) {
		this.document = document;
		this.slide = slide;
		this.index = index;
		this.inserted = inserted;
	}

	@Override
	public void undo() {
		super.undo();
		put(!inserted);
	}

	@Override
	public void redo() {
		super.redo();
		put(inserted);
	}

	/**
	 * Re-adding uses the index recorded at creation, while removal finds the slide itself, so its
	 * position at that time does not matter.
	 */
	private void put(boolean in) {
		if (in) {
			document.getShowDocument().addSlide(index, slide);
		} else {
			document.getShowDocument().removeSlide(slide);
		}
	}
}
