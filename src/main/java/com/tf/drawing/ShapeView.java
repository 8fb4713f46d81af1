/*
 * Pairs a shape with the slide editor and creates its text box on the first request made while the
 * shape has a text body, then reuses that box.
 */
package com.tf.drawing;

import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.text.ShowTextBox;

public class ShapeView {

	private final SlideEditorView editor;
	private final DrawingShape shape;
	private ShowTextBox textBox;

	public ShapeView(SlideEditorView editor, DrawingShape shape) {
		this.editor = editor;
		this.shape = shape;
	}

	/** Null while the shape has no text. */
	public ShowTextBox getTextBox() {
		if (textBox == null && shape.getTextBody() != null) {
			textBox = new ShowTextBox(editor, shape);
		}
		return textBox;
	}
}
