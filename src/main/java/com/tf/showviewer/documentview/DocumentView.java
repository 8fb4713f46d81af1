/*
 * A document view: the view-kind checks default to false, and getComponent casts the view itself
 * to an AWT Component.
 */
package com.tf.showviewer.documentview;

import java.awt.Component;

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
