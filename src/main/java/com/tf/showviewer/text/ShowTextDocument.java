/*
 * A styled Swing document for shape text that also holds per-depth ruler values, a default tab
 * size and tab stops. replace groups its removal and insertion into one CompoundEdit. While the
 * replacing field is set, fireUndoableEditUpdate diverts each edit into that compound, and
 * listeners receive the finished compound once. copy rebuilds the text run by run, then the
 * paragraph attributes, and duplicates the ruler state.
 */
package com.tf.showviewer.text;

import java.util.Arrays;

import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.undo.CompoundEdit;

public class ShowTextDocument extends DefaultStyledDocument {

	private final int textType;
	// ruler values per depth 0..8 in master units; -1 = undefined
	private final float[] leftMargins = new float[9];
	/**
	 * Same depth range and -1 meaning as leftMargins.
	 */
	private final float[] indents = new float[9];
	private float defaultTabSize = -1;
	private TabStops tabStops;
	/**
	 * Non-null only while replace runs; it is what diverts undoable edits into one compound.
	 */
	private CompoundEdit replacing;

	public ShowTextDocument() {
		this(0);
	}

	public ShowTextDocument(int textType) {
		this.textType = textType;
		Arrays.fill(leftMargins, -1);
		Arrays.fill(indents, -1);
	}

	/** The text type; 4 = vertical text. */
	public int getTextType() {
		return textType;
	}

	/** The root element; its children are the paragraphs, theirs the runs. */
	public TextElement getRootElement() {
		return new TextElement(getDefaultRootElement());
	}

	public TabStops getTabStops() {
		return tabStops;
	}

	public void setTabStops(TabStops tabStops) {
		this.tabStops = tabStops;
	}

	public float getLeftMargin(int depth) {
		// depth must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException, here and in
		// the other ruler accessors.
		return leftMargins[depth];
	}

	public void setLeftMargin(int depth, float margin) {
		leftMargins[depth] = margin;
	}

	public float getIndent(int depth) {
		return indents[depth];
	}

	public void setIndent(int depth, float indent) {
		indents[depth] = indent;
	}

	public float getDefaultTabSize() {
		return defaultTabSize;
	}

	/** One undoable edit of the removal and the insertion. */
	@Override
	public void replace(int offset, int length, String text, AttributeSet attrs) throws TextEditException {
		// The field is set before super.replace so the edits from both the removal and the
		// insertion are collected.
		CompoundEdit edit = replacing = new CompoundEdit();
		try {
			super.replace(offset, length, text, attrs);
		} catch (BadLocationException e) {
			// The Swing exception becomes TextEditException, a subclass, keeping the message and
			// the offset.
			throw new TextEditException(e.getMessage(), e.offsetRequested());
		} finally {
			// Cleared in finally so a failing replace does not keep capturing later edits; the
			// compound is still ended and fired if significant.
			replacing = null;
			edit.end();
			if (edit.isSignificant()) {
				fireUndoableEditUpdate(new UndoableEditEvent(this, edit));
			}
		}
	}

	@Override
	protected void fireUndoableEditUpdate(UndoableEditEvent e) {
		if (replacing != null) {
			replacing.addEdit(e.getEdit());
		} else {
			super.fireUndoableEditUpdate(e);
		}
	}

	public void insert(int offset, String text, AttributeSet attrs) throws TextEditException {
		// Goes through replace, so even a plain insert reaches listeners as one compound edit.
		replace(offset, 0, text, attrs);
	}

	public ShowTextDocument copy() {
		ShowTextDocument copy = new ShowTextDocument(textType);
		System.arraycopy(leftMargins, 0, copy.leftMargins, 0, leftMargins.length);
		System.arraycopy(indents, 0, copy.indents, 0, indents.length);
		copy.defaultTabSize = defaultTabSize;
		if (tabStops != null) {
			copy.tabStops = new TabStops();
			for (int i = 0; i < tabStops.getTabCount(); i++) {
				// The copy gets its own TabStops list, but the TabStop objects are shared; they
				// have only final fields.
				copy.tabStops.addTab(tabStops.getTab(i));
			}
		}
		Element root = getDefaultRootElement();
		try {
			for (int p = 0; p < root.getElementCount(); p++) {
				Element paragraph = root.getElement(p);
				for (int r = 0; r < paragraph.getElementCount(); r++) {
					Element run = paragraph.getElement(r);
					// The last paragraph ends one past getLength, at the document's implied final
					// newline, so the end is clamped to avoid reading past the text.
					int end = Math.min(run.getEndOffset(), getLength());
					if (end > run.getStartOffset()) {
						// Runs are visited in document order, so each source start offset equals
						// the copy's current length when the run is appended.
						copy.insertString(run.getStartOffset(), getText(run.getStartOffset(), end - run.getStartOffset()),
								run.getAttributes().copyAttributes());
					}
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		// set once all paragraphs exist, as a split paragraph hands its attributes on to the new one
		for (int p = 0; p < root.getElementCount(); p++) {
			Element paragraph = root.getElement(p);
			TextAttributeSet attrs = new TextAttributeSet(paragraph.getAttributes());
			// The resolving parent refers to this document's style, so it is removed and only the
			// paragraph's own attributes go to the copy.
			attrs.removeAttribute(AttributeSet.ResolveAttribute);
			// The length leaves out the paragraph's closing newline, and false merges the
			// attributes into the copy's paragraph rather than replacing them.
			copy.setParagraphAttributes(paragraph.getStartOffset(), paragraph.getEndOffset() - paragraph.getStartOffset() - 1,
					attrs, false);
		}
		return copy;
	}
}
