package com.tf.showviewer.documentview;

import java.awt.Component;

/**
 * A view of the open presentation that the base pane shows (normal, outline, master, notes, sorter, slide list).
 */
public interface DocumentView {

	boolean isEditorView();

	boolean isOutlineView();

	boolean isSorterView();

	void requestFocus();

	Component getComponent();

	/** Shows the model anew after slides or the selection changed. */
	void refresh();
}
