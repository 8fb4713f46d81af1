/*
 * Triggers ShowMenuActions.redo on a show document and ties its enablement to canRedo() whenever
 * the UI state is an UndoRedoState.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.uistate.UndoRedoState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class RedoAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        conditionKeys.add("FilterCondition");
        conditionKeys.add("UndoRedoCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.redo((ShowDocument)getApplication(e));
        }
    }

    @Override
    public synchronized void updateState(UIState state) {
        // An UndoRedoState alone decides enablement and the base update is skipped. For example,
        // enabled true with canRedo() false calls setEnabled(false), while equal values make no
        // call.
        if (state instanceof UndoRedoState) {
            UndoRedoState undoRedoState = (UndoRedoState) state;

            if (isEnabled() != undoRedoState.canRedo()) {
                setEnabled(undoRedoState.canRedo());
            }
        } else {
            // Other state types fall back to the base class rule.
            super.updateState(state);
        }
    }
}
