/*
 * Passes a show document to ShowMenuActions.doNothing. With no initConditions override, it adds no
 * condition keys of its own.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class PrintOptionAction extends ShowAction {
    
    public void actionPerformed(ActionEvent e) {
        if(getApplication(e) instanceof ShowDocument) {
            ShowMenuActions.doNothing((ShowDocument)getApplication(e));
        }
    }
}
