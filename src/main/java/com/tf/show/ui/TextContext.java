package com.tf.show.ui;

import com.tf.show.text.ShowTextBox;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import javax.swing.text.StyleConstants;

public class TextContext {

	private final ShowBasePane pane;

	TextContext(ShowBasePane pane) {
		this.pane = pane;
	}

	/** The font family at the editing text box's caret, else the one last chosen, else the default. */
	public String getCurrentFontName() {
		ShowTextBox box = pane.getSlideEditorView().getEditingTextBox();
		if (box != null) {
			return StyleConstants.getFontFamily(box.getTextView().getCursor().getFontAttributes());
		}
		String family = ShowApplication.getInstance().getOptions().getFontFamily();
		return family != null ? family : "Dialog";
	}

	public void previousPage() {
		step(-1);
	}

	public void nextPage() {
		step(1);
	}

	private void step(int delta) {
		PresentationDocument doc = pane.getOwnerDocument().getShowDocument();
		Slide slide = pane.getSlideSelection().getSelectedSlide();
		int index = (slide == null ? 0 : doc.indexOf(slide)) + delta;
		if (index >= 0 && index < doc.getSlideCount()) {
			pane.getSlideSelection().select(doc.getSlide(index));
		}
	}
}
