/*
 * Duplicates the current selection of a show document through ShowMenuActions.duplicateSelection,
 * with enablement keyed on slide count, DuplicatableCondition and FilterCondition.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DuplicateAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Calling getApplication(e) a second time for the cast relies on it returning the same
        // object both times.
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.duplicateSelection((ShowDocument)getApplication(e));
        }
    }

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }

        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("DuplicatableCondition");
        conditionKeys.add("FilterCondition");
    }
}
