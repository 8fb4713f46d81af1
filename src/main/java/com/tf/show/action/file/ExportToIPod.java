/*
 * Opens an export dialog for a show document through ShowMenuActions when the event's application
 * is a ShowDocument. It does not override initConditions.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ExportToIPod extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.showIPodExportDialog((ShowDocument)getApplication(e));
        }
    }
}
