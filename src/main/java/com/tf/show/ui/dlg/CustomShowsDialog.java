package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.PresentationDocument;

import java.util.stream.IntStream;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The Custom Shows dialog: OK keeps the slides selected in the list as the custom show of the name (a show of the
 * same name is replaced, one without slides removed).
 */
public class CustomShowsDialog extends ShowDialog {

	private final PresentationDocument presentation;
	private final JTextField name = addField("Name:", new JTextField(30));
	private final JList<Integer> slides;

	public CustomShowsDialog(ShowDocument document) {
		super(document.getKongWindow(), "Custom Shows");
		presentation = document.getShowDocument();
		name.setText("Custom Show " + (presentation.getCustomShows().size() + 1));
		slides = new JList<>(IntStream.rangeClosed(1, presentation.getSlideCount()).boxed().toArray(Integer[]::new));
		addField("Slides:", new JScrollPane(slides));
	}

	@Override
	protected void approve() {
		presentation.getCustomShows().remove(name.getText());
		if (!slides.isSelectionEmpty()) {
			presentation.getCustomShows().put(name.getText(),
					slides.getSelectedValuesList().stream().map(number -> presentation.getSlide(number - 1)).toList());
		}
	}
}
