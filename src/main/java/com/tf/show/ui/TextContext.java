/*
 * Answers text-format questions for the pane and steps between slides. Attributes come from the
 * caret of the text box being edited, or else from the first character of the first text among the
 * selected shapes. The font name is resolved through the document's font list, falling back to the
 * application's option and then to "Dialog".
 */
package com.tf.show.ui;

import com.tf.drawing.DrawingCommands;
import com.tf.show.text.ShowTextBox;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.TextStyleConstants;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class TextContext {

	private final ShowBasePane pane;

	TextContext(ShowBasePane pane) {
		this.pane = pane;
	}

	/** The current text's font family, else the one last chosen, else the default. */
	public String getCurrentFontName() {
		String family = pane.getOwnerDocument().getShowDocument().getFontList()
				.getFontName(TextStyleConstants.getLatinFont(getCurrentAttributes()));
		family = family != null ? family : ShowApplication.getInstance().getOptions().getFontFamily();
		return family != null ? family : "Dialog";
	}

	/** At the editing text box's caret, else of the selected shapes' first text. */
	public AttributeSet getCurrentAttributes() {
		ShowTextBox box = pane.getSlideEditorView().getEditingTextBox();
		if (box != null) {
			return box.getTextView().getCursor().getFontAttributes();
		}
		var texts = DrawingCommands.getTexts(pane.getSlideEditorView());
		return texts.isEmpty() ? SimpleAttributeSet.EMPTY : texts.get(0).getCharacterElement(0).getAttributes();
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
		// With no selected slide the base index is 0, so next moves to the second slide and
		// previous gives -1, which is ignored; at the first or last slide nothing changes.
		int index = (slide == null ? 0 : doc.indexOf(slide)) + delta;
		if (index >= 0 && index < doc.getSlideCount()) {
			pane.getSlideSelection().select(doc.getSlide(index));
		}
	}
}
