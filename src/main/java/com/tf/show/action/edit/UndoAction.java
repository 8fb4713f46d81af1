/*
 * Runs an undo on a show document by calling the undo manager's finishEditing() and then
 * ShowMenuActions.undo. Enablement follows canUndo() for an UndoRedoState and the base rule for
 * any other state.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.uistate.UndoRedoState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class UndoAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        conditionKeys.add("FilterCondition");
        conditionKeys.add("UndoRedoCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowDocument showDocument = (ShowDocument)getApplication(e);
            // This call comes before the undo itself, a step RedoAction does not take before its
            // redo.
            showDocument.getUndoManager().finishEditing();
            ShowMenuActions.undo(showDocument);
        }
    }

    @Override
    public synchronized void updateState(UIState state) {
        // Mirrors RedoAction but uses canUndo(). For example, if the action is already disabled
        // and canUndo() is false, setEnabled is not called.
        if (state instanceof UndoRedoState) {
            UndoRedoState undoRedoState = (UndoRedoState) state;

            if (isEnabled() != undoRedoState.canUndo()) {
                setEnabled(undoRedoState.canUndo());
            }
        } else {
            super.updateState(state);
        }
    }
}
