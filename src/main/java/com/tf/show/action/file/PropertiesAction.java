/*
 * Hands a show document to ShowMenuActions.saveShowDocument, with FilterCondition as its only
 * added condition key.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PropertiesAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }

        conditionKeys.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        // The instanceof test guards the cast, so an application that is not a ShowDocument is
        // ignored.
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.saveShowDocument((ShowDocument)getApplication(e));
        }
    }
}
