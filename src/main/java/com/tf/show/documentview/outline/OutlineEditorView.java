package com.tf.show.documentview.outline;

import com.tf.show.text.OutlineTextEditor;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.documentview.DocumentView;

import java.util.List;

import javax.swing.JScrollPane;

/**
 * The outline view (view mode 1): the slides' titles and body texts as an editable outline.
 */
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

	/** Shows slides just inserted. */
	public void addSlides(List slides) {
		refresh();
	}

	/** Shows the titles only. */
	public void collapse() {
		titlesOnly = true;
		refresh();
	}

	/** Shows titles and body texts. */
	public void expand() {
		titlesOnly = false;
		refresh();
	}

	/** Shows or hides the runs' formatting. */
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
