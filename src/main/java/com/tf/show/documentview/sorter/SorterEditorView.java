/*
 * Slide list editor used as the sorter view: slides are laid out in rows that wrap horizontally,
 * and the view reports itself as the sorter view.
 */
package com.tf.show.documentview.sorter;

import com.tf.show.documentview.slides.SlidesEditorView;
import com.tf.show.ui.ShowBasePane;

import java.util.List;

import javax.swing.JList;

public class SorterEditorView extends SlidesEditorView {

	public SorterEditorView(ShowBasePane pane) {
		super(pane, 200, JList.HORIZONTAL_WRAP);
	}

	/** They are already selected. */
	public void addSlides(List slides) {
		refresh();
	}

	public void cancelOperation() {
		dragged = null;
	}

	@Override
	public boolean isSorterView() {
		return true;
	}
}
