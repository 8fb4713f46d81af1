/*
 * Action that opens a HeaderFooterDialog for the event's application and keeps its enabled flag in
 * step with the UIState it receives.
 */
package com.tf.show.action.view;

import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class HeaderFooterAction  extends ShowAction {

    public void actionPerformed(ActionEvent event) {
        // Unlike the other actions in this package, no ShowDocument check is made here: the dialog
        // gets whatever getApplication returns and is shown at once.
        new HeaderFooterDialog(getApplication(event)).setVisible(true);
    }
    
	/**
	 * An existing list is reused, so these five keys are appended after any keys already in it.
	 */
	protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("InputNoteCondition");
        conditionKeys.add("SlideImageSelectCondition");
        conditionKeys.add("SlideSorterCondition");
        conditionKeys.add("FilterCondition");
    }

    /**
     * Enablement here follows state.isActionEnabled() alone. setEnabled runs only when the value
     * differs from the current one.
     */
    @Override
    public synchronized void updateState(UIState state) {
        if (isEnabled() != state.isActionEnabled()) {
            setEnabled(state.isActionEnabled());
        }
    }
}
