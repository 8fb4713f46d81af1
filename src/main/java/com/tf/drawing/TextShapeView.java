/*
 * Adds nothing to ShapeView; it only passes the editor and shape up.
 */
package com.tf.drawing;

import com.tf.show.documentview.editor.SlideEditorView;

public class TextShapeView extends ShapeView {

	public TextShapeView(SlideEditorView editor, DrawingShape shape) {
		super(editor, shape);
	}
}
