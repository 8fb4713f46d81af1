/*
 * A scroll pane around an outline text editor that reloads the editor on every refresh with two
 * display options. Titles-only is set by collapse and cleared by expand, and formatting is toggled
 * by showFormatting. addSlides reloads the whole outline rather than inserting the given slides.
 */
package com.tf.show.documentview.outline;

import com.tf.show.text.OutlineTextEditor;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.documentview.DocumentView;

import java.util.List;

import javax.swing.JScrollPane;

public class OutlineEditorView extends JScrollPane implements DocumentView {

	private final OutlineTextEditor text;
	private boolean titlesOnly;
	private boolean formatting;

	public OutlineEditorView(ShowBasePane pane) {
		text = new OutlineTextEditor(pane);
		setViewportView(text);
	}

	public OutlineTextEditor getOutlineText() {
		return text;
	}

	public void addSlides(List slides) {
		refresh();
	}

	public void collapse() {
		titlesOnly = true;
		refresh();
	}

	public void expand() {
		titlesOnly = false;
		refresh();
	}

	public void showFormatting() {
		formatting = !formatting;
		refresh();
	}

	@Override
	public void refresh() {
		text.load(titlesOnly, formatting);
	}

	@Override
	public void requestFocus() {
		text.requestFocus();
	}

	@Override
	public boolean isOutlineView() {
		return true;
	}
}
