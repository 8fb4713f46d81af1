/*
 * Edits the slide size in inches, converting to and from master units at 576 per inch. The
 * orientation choice swaps width and height to match it. approve changes the document only when
 * the rounded size differs from the current one.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Slide size in inches. */
public class PageSetupDialog extends ShowDialog {

	/** Master units per inch. */
	private static final double INCH = 576;

	private final ShowDocument document;
	/**
	 * The double step selects the double-valued spinner model, so the values are Double and range
	 * from 1 to 56 inches.
	 */
	private final JSpinner width = addField("Width (inches):", new JSpinner(new SpinnerNumberModel(10, 1, 56, 0.1)));
	private final JSpinner height = addField("Height (inches):", new JSpinner(new SpinnerNumberModel(7.5, 1, 56, 0.1)));
	private final JComboBox<String> orientation = addField("Orientation:", new JComboBox<>(new String[] {"Portrait", "Landscape"}));

	public PageSetupDialog(ShowDocument document) {
		super(document.getKongWindow(), "Page Setup");
		this.document = document;
		Dimension size = document.getShowDocument().getSlideSize();
		width.setValue(size.width / INCH);
		height.setValue(size.height / INCH);
		// Index 1 is Landscape; a square slide counts as landscape.
		orientation.setSelectedIndex(size.width >= size.height ? 1 : 0);
		orientation.addActionListener(e -> {
			// The values are swapped only when the choice disagrees with the current proportions:
			// 10 by 7.5 with Portrait chosen becomes 7.5 by 10.
			if ((orientation.getSelectedIndex() == 1) != (inches(width) >= inches(height))) {
				Object w = width.getValue();
				width.setValue(height.getValue());
				height.setValue(w);
			}
		});
	}

	private static double inches(JSpinner spinner) {
		return ((Number) spinner.getValue()).doubleValue();
	}

	@Override
	protected void approve() {
		// 7.5 inches gives 4320 units; rounding absorbs floating-point error.
		Dimension size = new Dimension((int) Math.round(inches(width) * INCH), (int) Math.round(inches(height) * INCH));
		if (!size.equals(document.getShowDocument().getSlideSize())) {
			document.getShowDocument().setSlideSize(size);
			document.getUndoManager().setModified(true);
			document.getBasePane().slidesChanged();
		}
	}
}
