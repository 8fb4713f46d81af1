package com.tf.drawing;

import com.tf.show.documentview.editor.SlideEditorView;

/** The view of a shape that can hold text (a TextShape). */
public class TextShapeView extends ShapeView {

	public TextShapeView(SlideEditorView editor, DrawingShape shape) {
		super(editor, shape);
	}
}
