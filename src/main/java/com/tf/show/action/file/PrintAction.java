/*
 * Prints a show document through PrintHandler and then refreshes the document view's component.
 * Its condition keys go into the printConditionKeys list inherited from SVPrintAction rather than
 * into conditionKeys.
 */
package com.tf.show.action.file;

import com.tf.show.ShowDocument;
import com.tf.showviewer.PrintHandler;
import com.tf.showviewer.action.file.SVPrintAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PrintAction extends SVPrintAction {

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowDocument) {
            ShowDocument showDocument = (ShowDocument) getApplication(e);

            PrintHandler.print(showDocument);

            // The refresh runs after print returns, on the component of the controller's current
            // view.
            com.tf.showviewer.util.ViewUtils.refresh(showDocument.getDocumentController().getView().getComponent());
        }
    }

    protected void initConditions() {
        if (printConditionKeys == null) {
            printConditionKeys = new ArrayList<String>();
        }

        printConditionKeys.add("SlideCountCondition");
        printConditionKeys.add("FilterCondition");
    }
}
