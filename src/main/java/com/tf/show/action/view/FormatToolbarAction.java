/*
 * Toolbar action that, when the event's application is a ShowDocument, asks ShowMenuActions to
 * toggle the status bar. Its enablement is gated by the filter and shape-editable-view condition
 * keys.
 */
package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FormatToolbarAction extends ShowAction {

    /**
     * An existing conditionKeys list is reused, and a new one is created only while it is still
     * null, so any keys already present are kept.
     */
    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("FilterCondition");
        conditionKeys.add("ShapeEditableViewCondition");
    }

    public void actionPerformed(ActionEvent event) {

        if (getApplication(event) instanceof ShowDocument) {
            ShowMenuActions.toggleStatusBar((ShowDocument) getApplication(event));
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
    }
}
