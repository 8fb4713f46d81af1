/*
 * Copies the current selection of a show document via ShowMenuActions.copySelection and lists the
 * conditions tied to the action by key, the same three as CutAction.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CopyAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.copySelection((ShowDocument)getApplication(e));
        }
    }
    
    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        conditionKeys.add("SlideCountCondition");
        // SelectCondition sits in the slot where ClearAction lists ClearCondition.
        conditionKeys.add("SelectCondition");
        conditionKeys.add("FilterCondition");
    }
}
