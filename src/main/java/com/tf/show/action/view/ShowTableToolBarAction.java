/*
 * Action that toggles the vertical ruler of a ShowDocument through
 * ShowMenuActions.toggleVerticalRuler. It is gated by the filter and shape-editable-view
 * conditions and does nothing when the application is of another type.
 */
package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ShowTableToolBarAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("FilterCondition");
        conditionKeys.add("ShapeEditableViewCondition");
    }

    public void actionPerformed(ActionEvent event) {

        if (getApplication(event) instanceof ShowDocument) {
            ShowMenuActions.toggleVerticalRuler((ShowDocument) getApplication(event));
        }
    }
}
