package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

/** The removal of a slide (or layout), made before it: it keeps the slide's index for undo. */
public class DeleteSlideEdit extends InsertSlideEdit {

	public DeleteSlideEdit(ShowDocument document, Slide slide) {
		super(document, slide, SlideEdits.indexOf(document.getShowDocument(), slide), false);
	}
}
