/*
 * Records the slide order before a move, taken from the controller, and the order the document has
 * now; undo and redo each replay one of these orders and refresh the views.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A move of slides, made right after ShowDocumentController.moveSlides: undo restores the order before, redo the order after.
 */
public class MoveSlidesEdit extends AbstractUndoableEdit {

	private final ShowDocument document;
	private final List<Slide> before;
	private final List<Slide> after = new ArrayList<>();

	public MoveSlidesEdit(ShowDocument document, ArrayList slides, ArrayList destIndices) {
		this.document = document;
		before = document.getDocumentController().getOrderBeforeMove();
		PresentationDocument doc = document.getShowDocument();
		for (int i = 0; i < doc.getSlideCount(); i++) {
			after.add(doc.getSlide(i));
		}
	}

	@Override
	public void undo() {
		super.undo();
		// reorder removes every listed slide and re-adds them at 0, 1, 2: with before [A,B,C] and
		// after [B,C,A], undo gives A, B, C again.
		SlideEdits.reorder(document.getShowDocument(), before);
		document.getBasePane().slidesChanged();
	}

	@Override
	public void redo() {
		super.redo();
		SlideEdits.reorder(document.getShowDocument(), after);
		document.getBasePane().slidesChanged();
	}
}
