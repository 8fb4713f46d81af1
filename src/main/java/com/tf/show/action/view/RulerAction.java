/*
 * Action that hands the event's ShowDocument to ShowMenuActions.noOpAction. It adds no condition
 * keys of its own.
 */
package com.tf.show.action.view;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class RulerAction extends ShowAction {

    public void actionPerformed(ActionEvent event) {
    	
    	if (getApplication(event) instanceof ShowDocument) {
            ShowMenuActions.noOpAction((ShowDocument) getApplication(event));
        }
    }
}
