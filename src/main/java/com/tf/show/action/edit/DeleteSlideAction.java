/*
 * Deletes the selected slides of a show document through ShowMenuActions and ties the action to
 * four keyed conditions. Enablement comes from the base update unless the state is a
 * DeleteSlideState, whose isDeletable() has the last word.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.uistate.DeleteSlideState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DeleteSlideAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.deleteSelectedSlides((ShowDocument) getApplication(e));
        }
    }

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }

        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("MasterSelectCondition");
        conditionKeys.add("DeleteSlideCondition");
        conditionKeys.add("FilterCondition");
    }

    /**
     * The base update runs first, and a DeleteSlideState then overrides
     * whatever enablement it set.
     */
    @Override
    public synchronized void updateState(UIState state) {
        super.updateState(state);

        // For example, if the base update enables the action but isDeletable() returns false, the
        // action ends disabled. For any other state type the base result stands.
        if (state instanceof DeleteSlideState) {
            setEnabled(((DeleteSlideState) state).isDeletable());
        }
    }
}
