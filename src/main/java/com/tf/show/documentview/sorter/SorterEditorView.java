package com.tf.show.documentview.sorter;

import com.tf.show.documentview.slides.SlidesEditorView;
import com.tf.show.ui.ShowBasePane;

import java.util.List;

import javax.swing.JList;

/**
 * The slide sorter (view mode 4): the slides' thumbnails in rows, selectable and movable by dragging.
 */
public class SorterEditorView extends SlidesEditorView {

	public SorterEditorView(ShowBasePane pane) {
		super(pane, 200, JList.HORIZONTAL_WRAP);
	}

	/** Shows slides just inserted (they are already selected). */
	public void addSlides(List slides) {
		refresh();
	}

	/** Drops a drag in progress, as ESC does. */
	public void cancelOperation() {
		dragged = null;
	}

	@Override
	public boolean isSorterView() {
		return true;
	}
}
