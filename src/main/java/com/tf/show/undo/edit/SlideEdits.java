package com.tf.show.undo.edit;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import java.util.List;

final class SlideEdits {

	private SlideEdits() {
	}

	/** The index among the slides (a layout's among the layouts), -1 for none. */
	static int indexOf(PresentationDocument doc, Slide slide) {
		return slide instanceof LayoutSlide ? doc.getLayouts().indexOf(slide) : doc.indexOf(slide);
	}

	static void reorder(PresentationDocument doc, List<Slide> order) {
		for (Slide slide : order) {
			doc.removeSlide(slide);
		}
		for (int i = 0; i < order.size(); i++) {
			doc.addSlide(i, order.get(i));
		}
	}

	/** Selects the slide if it is in the document, else the views rebuild and pick one. */
	static void show(ShowDocument document, Slide slide) {
		if (slide != null && indexOf(document.getShowDocument(), slide) >= 0) {
			document.getBasePane().getSlideSelection().select(slide);
		} else {
			document.getBasePane().slidesChanged();
		}
	}
}
