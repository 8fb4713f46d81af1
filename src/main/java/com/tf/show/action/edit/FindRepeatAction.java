/*
 * Passes a show document to ShowMenuActions.findNext when the event's application is one.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindRepeatAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }

        // Only NotMasterCondition is listed, so unlike FindAction, no slide count or filter key is
        // attached.
        conditionKeys.add("NotMasterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.findNext((ShowDocument)getApplication(e));
        }
    }
}
