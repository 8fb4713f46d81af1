/*
 * Puts a shape's text into in-place editing on the slide editor. setEditing(true) ends editing in
 * any other box, lays a TextView over the shape's pixel bounds, routes the text's edits to the
 * document's undo manager and records this box as the editor's editing box. setEditing(false)
 * reverses these steps, and both directions repaint the views and refresh the UI state.
 */
package com.tf.show.text;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowDocument;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextView;

public class ShowTextBox {

	private final SlideEditorView editor;
	private final DrawingShape shape;
	private TextView textView;

	public ShowTextBox(SlideEditorView editor, DrawingShape shape) {
		this.editor = editor;
		this.shape = shape;
	}

	public ShowTextDocument getTextDocument() {
		return shape.getTextBody().getTextDocument();
	}

	public TextView getTextView() {
		// The view is rebuilt when the shape's text document has been replaced, so it never shows
		// a document the shape no longer holds.
		if (textView == null || textView.getDocument() != getTextDocument()) {
			prepareEditing();
		}
		return textView;
	}

	public void prepareEditing() {
		textView = new TextView(getTextDocument(), editor.getShowDocument().getFontList(), editor.getScale());
	}

	public boolean isEditing() {
		return editor.getEditingTextBox() == this;
	}

	/** Starts editing (the text view over the shape, its edits undoable) or ends it. */
	public void setEditing(boolean editing) {
		// Returning early keeps the undo listener from being added or removed twice.
		if (editing == isEditing()) {
			return;
		}
		ShowDocument document = editor.getOwnerPane().getOwnerDocument();
		if (editing) {
			// Another box's editing ends first, so at most one box edits at a time.
			ShowTextBox other = editor.getEditingTextBox();
			if (other != null) {
				other.setEditing(false);
			}
			TextView view = getTextView();
			view.setBounds(editor.getCoordinateConverter().getPixelBounds(shape));
			editor.add(view);
			getTextDocument().addUndoableEditListener(document.getUndoManager());
			editor.setEditingTextBox(this);
			view.requestFocusInWindow();
		} else {
			getTextDocument().removeUndoableEditListener(document.getUndoManager());
			editor.remove(textView);
			editor.setEditingTextBox(null);
		}
		editor.getOwnerPane().repaintViews();
		document.getUIStateManager().refresh();
	}
}
