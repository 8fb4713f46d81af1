package com.tf.show.undo.edit;

import com.tf.drawing.ShapeList;
import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

import javax.swing.undo.AbstractUndoableEdit;

/** Shapes put on top of a slide, made after they were added: undo takes them off, redo puts them back at their places. */
public class ShapesInsertEdit extends AbstractUndoableEdit {

	private final Slide slide;
	private final ShapeList added = new ShapeList();
	private int[] at;

	public ShapesInsertEdit(ShowDocument document, Slide slide, ShapeList added) {
		this.slide = slide;
		for (int i = 0; i < added.getShapeCount(); i++) {
			this.added.add(added.getShape(i));
		}
	}

	@Override
	public void undo() {
		super.undo();
		at = new int[added.getShapeCount()];
		for (int i = 0; i < added.getShapeCount(); i++) {
			added.getShape(i).setSelected(false);
			at[i] = slide.getShapeList().remove(added.getShape(i));
		}
	}

	@Override
	public void redo() {
		super.redo();
		for (int i = at.length - 1; i >= 0; i--) {
			slide.getShapeList().add(at[i], added.getShape(i));
		}
	}
}
