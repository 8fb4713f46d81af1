/*
 * Opens the replace dialog for a show document through ShowMenuActions.showReplaceDialog, with the
 * same four keyed conditions as FindAction.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ReplaceAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }
        // Keys are appended after any already in the inherited list, which is created only when
        // null.
        conditionKeys.add("SlideCountCondition");
        conditionKeys.add("FilterCondition");
        conditionKeys.add("NotePageCondition");
        conditionKeys.add("NotMasterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.showReplaceDialog((ShowDocument)getApplication(e));
        }
    }
}
