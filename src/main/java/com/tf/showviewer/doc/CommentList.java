package com.tf.showviewer.doc;

import java.util.ArrayList;

/**
 * The comments of a slide.
 */
public class CommentList extends ArrayList<Object> {
}
