package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.CommentList;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.MediaShape;

import java.util.LinkedList;

/**
 * Builds slide comment lists when shapes come onto a slide.
 */
public class CommentUtil {

	/** The comments a pasted shape brings along; shapes carry no comments in this model, so null. */
	public static LinkedList collectComments(DrawingShape shape, Object commentContext) {
		return null;
	}

	/** The slide's comments followed by the given ones. */
	public static CommentList createCommentList(Slide slide, LinkedList comments) {
		CommentList list = new CommentList();
		if (slide.getCommentList() != null) {
			list.addAll(slide.getCommentList());
		}
		list.addAll(comments);
		return list;
	}

	/** The new comment list an inserted media shape calls for; a media file brings no comments, so null. */
	public static CommentList createCommentList(ShowDocument document, Slide slide, MediaShape shape) {
		return null;
	}
}
