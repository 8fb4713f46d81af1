/*
 * Opens the find dialog for a show document through ShowMenuActions.showFindDialog. The four
 * condition keys are the same as ReplaceAction's and appear in the same order.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FindAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("FilterCondition");
        // NotePageCondition and NotMasterCondition are both listed here, but FindRepeatAction
        // keeps only the latter.
        conditionKeys.add("NotePageCondition");
        conditionKeys.add("NotMasterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.showFindDialog((ShowDocument)getApplication(e));
        }
    }
}
