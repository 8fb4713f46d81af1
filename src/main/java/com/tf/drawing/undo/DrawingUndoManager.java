package com.tf.drawing.undo;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowDocument;
import com.tf.show.undo.edit.ShapesInsertEdit;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Collects the shape edits of one drawing operation (beginEdit/endEdit, nested) into one edit; shapes
 * put on the current slide meanwhile without an edit of their own become a ShapesInsertEdit.
 */
public class DrawingUndoManager {

	private final ShowDocument document;
	private CompoundEdit edit;
	private int depth;
	private int added;
	private Slide slide;
	private final List<DrawingShape> before = new ArrayList<>();

	public DrawingUndoManager(ShowDocument document) {
		this.document = document;
	}

	public void beginEdit() {
		if (depth++ == 0) {
			edit = new CompoundEdit();
			added = 0;
			slide = document.getBasePane().getCurrentSlide();
			before.clear();
			for (int i = 0; slide != null && i < slide.getShapeList().getShapeCount(); i++) {
				before.add(slide.getShapeList().getShape(i));
			}
		}
	}

	/** Adds to the open edit; with none open the edit goes to the window's undo stack. */
	public void addEdit(UndoableEdit e) {
		if (depth > 0) {
			added++;
			edit.addEdit(e);
		} else {
			document.getUndoManager().addEdit(e);
		}
	}

	public void endEdit() {
		if (depth > 0 && --depth == 0) {
			if (added == 0 && slide != null) {
				ShapeList put = new ShapeList();
				for (int i = 0; i < slide.getShapeList().getShapeCount(); i++) {
					if (!before.contains(slide.getShapeList().getShape(i))) {
						put.add(slide.getShapeList().getShape(i));
					}
				}
				if (put.getShapeCount() > 0) {
					edit.addEdit(new ShapesInsertEdit(document, slide, put));
				}
			}
			edit.end();
		}
	}

	public UndoableEdit getEdit() {
		return edit;
	}
}
