package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.show.ShowDocument;
import com.tf.showviewer.text.TextStyleConstants;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The Line Spacing dialog: the spacing, in percent of a line, of the selected text's paragraphs.
 */
public class LineSpacingDialog extends ShowDialog {

	private final ShowDocument document;
	private final JSpinner spacing = addField("Line spacing (%):", new JSpinner(new SpinnerNumberModel(100, 0, 1000, 10)));

	public LineSpacingDialog(ShowDocument document) {
		super(document.getKongWindow(), "Line Spacing");
		this.document = document;
	}

	@Override
	protected void approve() {
		DrawingCommands.format(document.getBasePane().getSlideEditorView(), TextStyleConstants.LINE_SPACING,
				((Integer) spacing.getValue()).floatValue(), true);
	}
}
