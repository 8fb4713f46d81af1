package com.tf.show.slideview;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextShapeView;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.text.ShowTextBox;
import com.tf.showviewer.doc.Slide;

import java.util.HashMap;
import java.util.Map;

public class SlideView {

	private final SlideEditorView editor;
	private final Map<DrawingShape, ShapeView> views = new HashMap<>();

	public SlideView(SlideEditorView editor) {
		this.editor = editor;
	}

	public Slide getSlide() {
		return editor.getOwnerPane().getCurrentSlide();
	}

	public ShapeView getShapeView(DrawingShape shape) {
		if (shape == null) {
			return null;
		}
		return views.computeIfAbsent(shape, s -> s instanceof TextShape ? new TextShapeView(editor, s) : new ShapeView(editor, s));
	}

	/** Ends text editing and forgets the views, so they are made anew from the model. */
	public void refresh() {
		stopEditing();
		views.clear();
		editor.repaint();
	}

	/** Makes the view the shape's text view after the shape got its text; the caller starts editing. */
	public void startTextEditing(TextShape shape, TextShapeView view) {
		stopEditing();
		views.put((DrawingShape) shape, view);
	}

	private void stopEditing() {
		ShowTextBox box = editor.getEditingTextBox();
		if (box != null) {
			box.setEditing(false);
		}
	}
}
