/*
 * Groups slide removals; undo shows the given current slide again, and redo shows the slide given
 * as after or later set with setNextSlide.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

import java.util.List;

public class DeleteSlidesCompoundEdit extends InsertSlidesCompoundEdit {

	public DeleteSlidesCompoundEdit(ShowDocument document, Slide current, Slide after, List slides) {
		super(document, current, after, null);
	}

	public void setNextSlide(Slide next) {
		setLastSlide(next);
	}
}
