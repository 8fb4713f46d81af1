/*
 * Replaces a slide's whole comment list: undo puts back the list given as before, redo the one
 * given as after.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.CommentList;
import com.tf.showviewer.doc.Slide;

import javax.swing.undo.AbstractUndoableEdit;

public class CommentListEdit extends AbstractUndoableEdit {

	private final Slide slide;
	private final CommentList before;
	private final CommentList after;

	public CommentListEdit(ShowDocument document, Slide slide, CommentList before, CommentList after) {
		this.slide = slide;
		this.before = before;
		this.after = after;
	}

	@Override
	public void undo() {
		// super.undo() runs first, so a disallowed undo throws before the slide changes.
		super.undo();
		slide.setCommentList(before);
	}

	@Override
	public void redo() {
		super.redo();
		slide.setCommentList(after);
	}
}
