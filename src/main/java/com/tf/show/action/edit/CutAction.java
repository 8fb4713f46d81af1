/*
 * Cuts the current selection of a show document via ShowMenuActions.cutSelection. It acts only
 * when the event's application is a ShowDocument and otherwise does nothing.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CutAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.cutSelection((ShowDocument) getApplication(e));
        }
    }

    /**
     * These are the same keys, in the same order, as in CopyAction, appended to the inherited
     * list.
     */
    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("SelectCondition");
        conditionKeys.add("FilterCondition");
    }
}
