/*
 * Holds whether undo and whether redo are each possible; the value passed to the superclass is
 * true when either one is.
 */
package com.tf.show.uistate;

import com.tf.showviewer.uistate.UIState;

public class UndoRedoState extends UIState {

	private final boolean canUndo;
	private final boolean canRedo;

	public UndoRedoState(boolean canUndo, boolean canRedo) {
		super(canUndo || canRedo);
		this.canUndo = canUndo;
		this.canRedo = canRedo;
	}

	public boolean canUndo() {
		return canUndo;
	}

	public boolean canRedo() {
		return canRedo;
	}
}
