/*
 * A list of a slide's comments, held as untyped objects.
 */
package com.tf.showviewer.doc;

import java.util.ArrayList;

public class CommentList extends ArrayList<Object> {
}
