/*
 * Applies one line spacing value, 0 to 1000 percent in steps of 10, to the text through
 * DrawingCommands.format. The spinner always starts at 100 rather than at the text's current
 * value.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.show.ShowDocument;
import com.tf.showviewer.text.TextStyleConstants;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Spacing in percent of a line. */
public class LineSpacingDialog extends ShowDialog {

	private final ShowDocument document;
	private final JSpinner spacing = addField("Line spacing (%):", new JSpinner(new SpinnerNumberModel(100, 0, 1000, 10)));

	public LineSpacingDialog(ShowDocument document) {
		super(document.getKongWindow(), "Line Spacing");
		this.document = document;
	}

	@Override
	protected void approve() {
		// The spinner's model holds Integer values, which are passed on as float.
		DrawingCommands.format(document.getBasePane().getSlideEditorView(), TextStyleConstants.LINE_SPACING,
				((Integer) spacing.getValue()).floatValue(), true);
	}
}
