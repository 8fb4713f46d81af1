/*
 * Find and Replace over the pane's slides, or over its layouts in master view. findNext searches
 * the slides after the current one, wrapping round and reaching the current slide last; it selects
 * the first slide whose shapes' text contains the string and beeps when none does. Approving in
 * replace mode replaces every occurrence on all slides within one undoable edit. visit gathers
 * each shape's texts through collectTexts and does the matching for both paths.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowDocument;
import com.tf.show.ui.ShowBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ShowTextDocument;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class FindReplaceDialog extends ShowDialog {

	private final ShowDocument document;
	private final JTextField find = addField("Find what:", new JTextField(24));
	private final JTextField replace = addField("Replace with:", new JTextField(24));
	private boolean findMode = true;

	public FindReplaceDialog(ShowDocument document) {
		super(document.getKongWindow(), "Find");
		this.document = document;
	}

	public boolean isFindMode() {
		return findMode;
	}

	public void setFindMode(boolean findMode) {
		this.findMode = findMode;
	}

	public void prepare() {
		setTitle(findMode ? "Find" : "Replace");
		replace.setEnabled(!findMode);
	}

	/** Wraps round. */
	public void findNext() {
		ShowBasePane pane = document.getBasePane();
		List slides = pane.getSlides();
		// When the current slide is not in the list, start is -1 and the search begins at index 0;
		// with 5 slides and the current one at 3, the order is 4, 0, 1, 2, 3.
		int start = slides.indexOf(pane.getCurrentSlide());
		try {
			// An empty search string or an empty slide list skips the loop and goes straight to
			// the beep.
			for (int i = 1; i <= slides.size() && !find.getText().isEmpty(); i++) {
				Slide slide = (Slide) slides.get((start + i) % slides.size());
				if (visit(slide.getShapeList(), find.getText(), null)) {
					pane.getSlideSelection().select(slide);
					return;
				}
			}
		} catch (BadLocationException e) {
			ShowLog.error(e);
		}
		Toolkit.getDefaultToolkit().beep();
	}

	@Override
	protected void approve() {
		// In find mode, or with an empty search string, OK behaves as Find Next.
		if (findMode || find.getText().isEmpty()) {
			findNext();
			return;
		}
		document.getUndoManager().beginEdit();
		try {
			for (Object slide : document.getBasePane().getSlides()) {
				visit(((Slide) slide).getShapeList(), find.getText(), replace.getText());
			}
		} catch (BadLocationException e) {
			ShowLog.error(e);
		} finally {
			document.getUndoManager().endEdit();
		}
		document.getBasePane().repaintViews();
	}

	/** Whether the shapes' text (and groups' and tables') holds from; replaces it by to when to is not null. */
	private boolean visit(ShapeList shapes, String from, String to) throws BadLocationException {
		ShowUndoManager undo = document.getUndoManager();
		boolean found = false;
		List<ShowTextDocument> texts = new ArrayList<>();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingCommands.collectTexts(shapes.getShape(i), texts);
		}
		for (ShowTextDocument text : texts) {
			String s = text.getText(0, text.getLength());
			// the replacements are undoable (an editing text box records its text's edits already)
			boolean listen = to != null && !Arrays.asList(text.getUndoableEditListeners()).contains(undo);
			if (listen) {
				text.addUndoableEditListener(undo);
			}
			try {
				// Matches are taken from last to first, so earlier offsets in s stay valid after
				// each replacement; the next search starts at or before at - from.length() so it
				// skips the replaced match. For "a-a" with "a", the matches are 2, then 0. When
				// only finding, the loop stops at the first match.
				for (int at = s.lastIndexOf(from); at >= 0; at = to == null ? -1 : s.lastIndexOf(from, at - from.length())) {
					found = true;
					if (to != null) {
						// The replacement takes the attributes of the first replaced character.
						text.replace(at, from.length(), to, text.getCharacterElement(at).getAttributes());
					}
				}
			} finally {
				// Removed in finally so the temporary listener never outlives a failed
				// replacement.
				if (listen) {
					text.removeUndoableEditListener(undo);
				}
			}
		}
		return found;
	}
}
