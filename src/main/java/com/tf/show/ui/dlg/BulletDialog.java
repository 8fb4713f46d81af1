/*
 * Applies bullet formatting through the slide editor's text commands: the bullet character is set
 * to U+2022, then bullets are turned on or off by the check box. Both changes are grouped into one
 * undoable edit.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.show.ShowDocument;
import com.tf.showviewer.text.TextStyleConstants;

import javax.swing.JCheckBox;

public class BulletDialog extends ShowDialog {

	private final ShowDocument document;
	private final JCheckBox bullets = addField("", new JCheckBox("Bullets", true));

	public BulletDialog(ShowDocument document) {
		super(document.getKongWindow(), "Bullets and Numbering");
		this.document = document;
	}

	@Override
	protected void approve() {
		document.getUndoManager().beginEdit();
		DrawingCommands.format(document.getBasePane().getSlideEditorView(), TextStyleConstants.BULLET_CHAR, (int) '\u2022', true);
		DrawingCommands.format(document.getBasePane().getSlideEditorView(), TextStyleConstants.BULLET, bullets.isSelected(), true);
		document.getUndoManager().endEdit();
	}
}
