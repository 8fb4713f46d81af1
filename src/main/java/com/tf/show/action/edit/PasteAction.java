/*
 * Hands a show document to ShowMenuActions.pasteFromClipboard, keyed on FilterCondition and
 * PastableCondition only.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PasteAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        // Unlike copy and cut, no SlideCountCondition is listed, so slide count is not among the
        // keys for this action.
        conditionKeys.add("FilterCondition");
        conditionKeys.add("PastableCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.pasteFromClipboard((ShowDocument)getApplication(e));
        }
    }
}
