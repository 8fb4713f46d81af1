/*
 * Edits added while a group is open go only into that group and trigger no refresh; the outermost
 * endEdit pushes the group as one entry, or drops it if nothing was added. A save records the edit
 * then on top, and each push, undo and redo refreshes the undo UI state and repaints the views.
 */
package com.tf.show.undo;

import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.ShowDocument;
import com.tf.show.text.ShowTextBox;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The undo stack of a window; beginEdit/endEdit (nested) make one edit of what is added between,
 * and the document counts as modified while edits since the last save stand.
 */
public class ShowUndoManager extends UndoManager {

	private final ShowDocument document;
	private final DrawingUndoManager drawingUndoManager;
	private CompoundEdit group;
	/**
	 * Count of open beginEdit calls; group exists only while this is above zero.
	 */
	private int depth;
	private int grouped;
	private UndoableEdit saved;
	private boolean modified;

	public ShowUndoManager(ShowDocument document) {
		this.document = document;
		drawingUndoManager = new DrawingUndoManager(document);
	}

	public DrawingUndoManager getDrawingUndoManager() {
		return drawingUndoManager;
	}

	public boolean isModified() {
		// Example: save with edit A on top, then add B, and B differs from A, so the document is
		// modified; undo B and A is on top again, so it is not. setModified(true) forces true
		// until the next setModified(false).
		return modified || editToBeUndone() != saved;
	}

	/** false marks the present state as saved. */
	public void setModified(boolean modified) {
		this.modified = modified;
		if (!modified) {
			saved = editToBeUndone();
		}
	}

	public void finishEditing() {
		ShowTextBox box = document.getBasePane().getSlideEditorView().getEditingTextBox();
		if (box != null) {
			box.setEditing(false);
		}
	}

	public synchronized void beginEdit() {
		if (depth++ == 0) {
			group = new CompoundEdit();
			grouped = 0;
		}
	}

	public synchronized void endEdit() {
		// An endEdit without a matching beginEdit is ignored because depth stays at zero.
		if (depth > 0 && --depth == 0) {
			CompoundEdit edit = group;
			// group is cleared before the addEdit below so that call takes the plain push path
			// rather than adding the group to itself; end() is needed before a CompoundEdit can be
			// undone.
			group = null;
			edit.end();
			if (grouped > 0) {
				addEdit(edit);
			}
		}
	}

	@Override
	public synchronized boolean addEdit(UndoableEdit edit) {
		if (group != null) {
			grouped++;
			return group.addEdit(edit);
		}
		boolean added = super.addEdit(edit);
		changed();
		return added;
	}

	@Override
	public synchronized void undo() {
		if (canUndo()) {
			super.undo();
			changed();
		}
	}

	@Override
	public synchronized void redo() {
		if (canRedo()) {
			super.redo();
			changed();
		}
	}

	private void changed() {
		document.getUIStateManager().refreshUndoState();
		document.getBasePane().repaintViews();
	}
}
