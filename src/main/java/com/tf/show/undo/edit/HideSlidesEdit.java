/*
 * Sets the hidden flag of a group of slides to one value, and on undo gives each slide back its
 * own earlier flag; the constructor only records the flags, and apply makes the change.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

public class HideSlidesEdit extends AbstractUndoableEdit {

	private final ShowDocument document;
	private final ArrayList<Slide> slides;
	private final boolean[] before;
	private final boolean hidden;

	public HideSlidesEdit(ShowDocument document, ArrayList slides, boolean hidden) {
		this.document = document;
		this.slides = new ArrayList<>(slides);
		this.hidden = hidden;
		// before[i] belongs to slides[i]; e.g. A hidden and B shown, then hide: apply hides both,
		// undo leaves A hidden and shows B.
		before = new boolean[slides.size()];
		for (int i = 0; i < before.length; i++) {
			before[i] = this.slides.get(i).isHidden();
		}
	}

	public void apply() {
		for (Slide slide : slides) {
			slide.setHidden(hidden);
		}
		document.getBasePane().slidesChanged();
	}

	@Override
	public void undo() {
		super.undo();
		for (int i = 0; i < before.length; i++) {
			slides.get(i).setHidden(before[i]);
		}
		document.getBasePane().slidesChanged();
	}

	@Override
	public void redo() {
		super.redo();
		apply();
	}
}
