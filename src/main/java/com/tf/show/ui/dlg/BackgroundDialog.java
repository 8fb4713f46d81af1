/*
 * initialize shows the current slide's effective scheme colour at index 1, so it must run before
 * the dialog opens. On OK, the chosen colour is written into that slot of the target's effective
 * colours and set as a new scheme on the current slide or the main master. When all slides are
 * chosen, each listed slide's own scheme is first set to null. The document is then marked
 * modified and the pane refreshed.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.Slide;

import java.awt.Color;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;

/**
 * The Background dialog: the colour chosen becomes the background (the colour scheme's lt1) of the current slide,
 * or of the master, which all slides then show.
 */
public class BackgroundDialog extends ShowDialog {

	private final ShowDocument document;
	private final JColorChooser color = addField("Colour:", new JColorChooser());
	private final JCheckBox all = addField("", new JCheckBox("Apply to all slides"));

	public BackgroundDialog(ShowDocument document) {
		super(document.getKongWindow(), "Background");
		this.document = document;
	}

	public void initialize() {
		color.setColor(document.getBasePane().getCurrentSlide().getEffectiveColorScheme().getColors()[1]);
	}

	@Override
	protected void approve() {
		Slide target = all.isSelected() ? document.getShowDocument().getMainMaster() : document.getBasePane().getCurrentSlide();
		Color[] colors = target.getEffectiveColorScheme().getColors();
		colors[1] = color.getColor();
		// When the box is unchecked, the empty list makes this loop do nothing.
		for (Object slide : all.isSelected() ? document.getBasePane().getSlides() : List.of()) {
			((Slide) slide).setColorScheme(null);
		}
		target.setColorScheme(new ColorScheme(colors));
		document.getUndoManager().setModified(true);
		document.getBasePane().slidesChanged();
	}
}
