package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toolbar action that works only on a ShowDocument and is gated by the conditionKeys named below.
 */
public class DrawingToolbarAction extends ShowAction {

    /**
     * Appends to any list already built, so earlier entries stay. Each call adds the names again.
     */
    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("FilterCondition");
        conditionKeys.add("ShapeEditableViewCondition");
    }

    public void actionPerformed(ActionEvent event) {

        // Any other application type is ignored with no error.
        if (getApplication(event) instanceof ShowDocument) {
            ShowMenuActions.toggleRuler((ShowDocument) getApplication(event));
        }
    }

}
