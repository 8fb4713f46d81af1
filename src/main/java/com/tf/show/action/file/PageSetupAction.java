/*
 * Opens the page setup dialog for a show document through ShowMenuActions.showPageSetupDialog,
 * with FilterCondition as its only added condition key.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PageSetupAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        
        conditionKeys.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        // Any other application type leaves the event unhandled.
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.showPageSetupDialog((ShowDocument)getApplication(e));
        }
    }
}
