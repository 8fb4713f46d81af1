/*
 * Document views that also take the edit commands: cut, copy, paste of given contents, delete,
 * select all and duplicate.
 */
package com.tf.show.documentview;

import com.tf.showviewer.documentview.DocumentView;

import java.awt.datatransfer.Transferable;

public interface EditableDocumentView extends DocumentView {

	void cut();

	void copy();

	void paste(Transferable contents);

	void delete();

	void selectAll();

	void duplicate();
}
