/*
 * Action that opens the grid-and-guides dialog through ShowMenuActions for a ShowDocument. Its
 * enablement is gated by five condition keys covering slide count, image selection, slide sorter,
 * note page and filter state.
 */
package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class GridAndGuidesAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Any other application type makes the action do nothing.
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.showGridAndGuidesDialog((ShowDocument) getApplication(e));
        }
    }

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList();
        }
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("SlideImageSelectCondition");
        conditionKeys.add("SlideSorterCondition");
        conditionKeys.add("NotePageCondition");
        conditionKeys.add("FilterCondition");
    }
}
