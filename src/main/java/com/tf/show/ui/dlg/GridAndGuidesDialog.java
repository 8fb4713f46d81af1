/*
 * Toggles snap-to-grid and guide visibility. The constructor reads both from the base pane and its
 * slide editor view, and approve writes them back.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.show.documentview.editor.SlideEditorView;

import javax.swing.JCheckBox;

public class GridAndGuidesDialog extends ShowDialog {

	private final ShowDocument document;
	private final JCheckBox snap = addField("", new JCheckBox("Snap objects to grid"));
	private final JCheckBox guides = addField("", new JCheckBox("Display drawing guides on screen"));

	public GridAndGuidesDialog(ShowDocument document) {
		super(document.getKongWindow(), "Grid and Guides");
		this.document = document;
		snap.setSelected(document.getBasePane().getGridSettings().isSnapToGrid());
		guides.setSelected(document.getBasePane().getSlideEditorView().getGuides().isVisible());
	}

	@Override
	protected void approve() {
		SlideEditorView view = document.getBasePane().getSlideEditorView();
		// Snap is stored both in the pane's grid settings and on the view's grid, so both are set.
		document.getBasePane().getGridSettings().setSnapToGrid(snap.isSelected());
		view.getGrid().setSnapEnabled(snap.isSelected());
		view.getGuides().setVisible(guides.isSelected());
		// The view is repainted so the guides appear or vanish at once.
		view.repaint();
	}
}
