package com.tf.showviewer.documentview;

import java.awt.Component;

/** A view of the open presentation that the base pane shows (normal, outline, master, notes, sorter, slide list). */
public interface DocumentView {

	default boolean isEditorView() {
		return false;
	}

	default boolean isOutlineView() {
		return false;
	}

	default boolean isSorterView() {
		return false;
	}

	void requestFocus();

	default Component getComponent() {
		return (Component) this;
	}

	void refresh();
}
