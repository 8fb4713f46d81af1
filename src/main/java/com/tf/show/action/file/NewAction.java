/*
 * Handles a new-document request either by launching SHOW_EDITOR or by sending a ShowDocument to
 * createDocument. In editor mode, createDocument may confirm closing before calling
 * ShowMenuActions.reopenDocument. Otherwise it launches the editor if it can, or logs an error.
 */
package com.tf.show.action.file;

import com.tf.common.manager.ApplicationManager;
import com.tf.common.security.TFAclManager;
import com.tf.common.util.PlatformUtils;
import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.ShowOptions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class NewAction extends ShowAction {

    protected void initConditions() {
        if (conditionKeys == null) {
            conditionKeys = new ArrayList<String>();
        }

        conditionKeys.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {

        IShowApplication showApplication = getApplication(e);

        // On an embedded platform with an application present and the editor running, control
        // falls through to the ShowDocument branch. A null application off an embedded platform
        // does nothing.
        if (PlatformUtils.isEmbedded() && (showApplication == null || !ApplicationManager.isEditorRunning())) {
            ApplicationManager.getInstance().launch("SHOW_EDITOR", null);
        } else if (showApplication instanceof ShowDocument) {
            createDocument((ShowDocument) showApplication);
        }
    }

    private void createDocument(ShowDocument document) {
        if (ShowOptions.isEditorMode()) {
            String slidenoString = ShowActionCreater.getActionKey(3);
            String notesString = ShowActionCreater.getActionKey(4);

            // with full permission on both actions, the current document may ask to be closed first
            if (TFAclManager.getInstance(3).getPermission(slidenoString) == 1
                    && TFAclManager.getInstance(3).getPermission(notesString) == 1) {
                // If the document is unmodified, a false result still lets the reopen go ahead.
                // Only a modified document whose close is not confirmed aborts.
                boolean success = document.getDocumentController().confirmClose(document, 3);

                if (document.getUndoManager().isModified() && !success) {
                    return;
                }
            }
            // This is also reached when either permission check fails, in which case there is no
            // close confirmation at all.
            ShowMenuActions.reopenDocument(document);
        }
        else if (ApplicationManager.canLaunchEditor()) {

            ApplicationManager.getInstance().launch("SHOW_EDITOR", null);

        } else {
        	// When neither editor mode applies nor a launchable editor exists, only an error
        	// naming the manager class is logged.
        	ShowLog.error("Can not create new Document : ApplicationManger : " + ApplicationManager.getInstance().getClass().getName());
        }
    }
}
