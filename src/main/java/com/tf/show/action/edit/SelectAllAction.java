/*
 * Hands the show document to ShowMenuActions.selectAll, keyed on slide count, SelectableCondition
 * and FilterCondition.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SelectAllAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.selectAll((ShowDocument)getApplication(e));
        }
    }

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        conditionKeys.add("SlideCountCondition");
        // This is SelectableCondition, not the SelectCondition used by copy and cut, so the keys
        // differ from those of the selection actions.
        conditionKeys.add("SelectableCondition");
        conditionKeys.add("FilterCondition");
    }
}
