/*
 * Builds comment lists for slides.
 */
package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.CommentList;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.MediaShape;

import java.util.LinkedList;

public class CommentUtil {

	public static LinkedList collectComments(DrawingShape shape, Object commentContext) {
		return null;
	}

	public static CommentList createCommentList(Slide slide, LinkedList comments) {
		// The new list holds the slide's comments first, then the given ones; e.g. 2 present plus
		// 1 given gives 3, and a slide without a list contributes none.
		CommentList list = new CommentList();
		if (slide.getCommentList() != null) {
			list.addAll(slide.getCommentList());
		}
		list.addAll(comments);
		return list;
	}

	public static CommentList createCommentList(ShowDocument document, Slide slide, MediaShape shape) {
		return null;
	}
}
