/*
 * Edits the font family, size, bold and italic of the text being formatted. The constructor seeds
 * each field from the text context's current font name and attributes, and approve reads those
 * values again and passes only the fields that differ to DrawingCommands.format on the slide
 * editor view. The fields are built in initializers through ShowDialog.addField, so they appear in
 * declaration order.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.show.ShowDocument;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.GraphicsEnvironment;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class FontDialog extends ShowDialog {

	private final ShowDocument document;
	/**
	 * The box is editable, so a family name that is not in the local list can be typed; approve
	 * looks such a name up in the document's font list like any other.
	 */
	private final JComboBox<String> family = addField("Font:",
			new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
	private final JSpinner size = addField("Size:", new JSpinner(new SpinnerNumberModel(18, 1, 400, 1)));
	private final JCheckBox bold = addField("", new JCheckBox("Bold"));
	private final JCheckBox italic = addField("", new JCheckBox("Italic"));

	public FontDialog(ShowDocument document) {
		super(document.getKongWindow(), "Font");
		this.document = document;
		family.setEditable(true);
		family.setSelectedItem(document.getBasePane().getTextContext().getCurrentFontName());
		var text = document.getBasePane().getTextContext().getCurrentAttributes();
		size.setValue(TextStyleConstants.getFontSize(text));
		bold.setSelected(TextStyleConstants.isBold(text));
		italic.setSelected(TextStyleConstants.isItalic(text));
	}

	/** Only the fields the user changed from the text's values. */
	@Override
	protected void approve() {
		var context = document.getBasePane().getTextContext();
		var text = context.getCurrentAttributes();
		// The begin and end calls bracket every format call below, so the calls are recorded
		// together in the document's undo manager.
		document.getUndoManager().beginEdit();
		if (!family.getSelectedItem().equals(context.getCurrentFontName())) {
			// The family is stored as an index into the document's font list, not as the name
			// itself.
			apply(TextStyleConstants.LATIN_FONT, document.getShowDocument().getFontList().getFontIndex((String) family.getSelectedItem()));
		}
		if (!size.getValue().equals(TextStyleConstants.getFontSize(text))) {
			apply(TextStyleConstants.FONT_SIZE, size.getValue());
		}
		if (bold.isSelected() != TextStyleConstants.isBold(text)) {
			apply(TextStyleConstants.BOLD, bold.isSelected());
		}
		if (italic.isSelected() != TextStyleConstants.isItalic(text)) {
			apply(TextStyleConstants.ITALIC, italic.isSelected());
		}
		document.getUndoManager().endEdit();
	}

	private void apply(Object key, Object value) {
		DrawingCommands.format(document.getBasePane().getSlideEditorView(), key, value, false);
	}
}
