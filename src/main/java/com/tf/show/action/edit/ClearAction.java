/*
 * Deletes the current selection of a show document through ShowMenuActions and lists the
 * conditions tied to the action by key. Its enablement is driven by UIState.isActionEnabled() in
 * updateState.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ClearAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            // An application that is not a ShowDocument, or a null one, fails the instanceof test,
            // so the event is ignored.
            ShowMenuActions.deleteSelection((ShowDocument)getApplication(e));
        }
    }
    
    protected void initConditions() {
        // Keys are appended to the inherited list, which is created only when null. A second call
        // would add the same three keys again.
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("ClearCondition");
        conditionKeys.add("FilterCondition");
    }

    /**
     * Enablement follows state.isActionEnabled() alone. The base update is not called, and the state is
     * set only when it differs.
     */
    @Override
    public synchronized void updateState(UIState state) {
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }
}
