/*
 * Action that toggles the format bar of a ShowDocument through ShowMenuActions.toggleFormatBar.
 * The filter condition alone gates it, and nothing happens when the event's application is not a
 * ShowDocument.
 */
package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class StandardToolbarAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent event) {

        if (getApplication(event) instanceof ShowDocument) {
            ShowMenuActions.toggleFormatBar((ShowDocument) getApplication(event));
        }
    }
}
