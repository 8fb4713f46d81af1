/*
 * Keeps the selected slides and current slide, and separately the layout selected for master view.
 * Every select call ends by telling the pane, which refreshes all views. Slides removed from the
 * document stay in the list until they are read, and are then dropped.
 */
package com.tf.show.ui;

import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;
import java.util.List;

public class SlideSelection {

	private final ShowBasePane pane;
	private final List<Slide> slides = new ArrayList<>();
	private Slide current;
	private LayoutSlide layout;

	SlideSelection(ShowBasePane pane) {
		this.pane = pane;
	}

	/** In document order; never null. */
	public List getSelectedSlides() {
		PresentationDocument doc = pane.getOwnerDocument().getShowDocument();
		// Prunes slides no longer in the document, sorts the rest by document index and returns a
		// copy.
		slides.removeIf(s -> doc.indexOf(s) < 0);
		slides.sort((a, b) -> doc.indexOf(a) - doc.indexOf(b));
		return new ArrayList<>(slides);
	}

	public Slide getSelectedSlide() {
		// The current slide counts only while it is still in its document.
		return current != null && current.getDocument() != null && current.getDocument().indexOf(current) >= 0 ? current : null;
	}

	public LayoutSlide getSelectedLayout() {
		return layout;
	}

	/** Selects one slide (or, given a layout, that layout); null selects nothing. */
	public void select(Slide slide) {
		List<Slide> list = new ArrayList<>();
		if (slide != null) {
			list.add(slide);
		}
		select(list, slide);
	}

	public void select(List slideList, Slide currentSlide) {
		// A layout replaces only the selected layout and leaves the slides and current slide as
		// they are; anything else, null included, replaces the slide selection.
		if (currentSlide instanceof LayoutSlide) {
			layout = (LayoutSlide) currentSlide;
		} else {
			slides.clear();
			slides.addAll(slideList);
			current = currentSlide;
		}
		pane.selectionChanged();
	}
}
