/*
 * Inserts an empty table of 1 to 50 rows and columns, centred on the current slide. Rows are 288
 * units high, and the columns share four fifths of the slide width evenly.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class InsertTableDialog extends ShowDialog {

	private final ShowDocument document;
	private final JSpinner rows = addField("Rows:", new JSpinner(new SpinnerNumberModel(2, 1, 50, 1)));
	private final JSpinner columns = addField("Columns:", new JSpinner(new SpinnerNumberModel(2, 1, 50, 1)));

	public InsertTableDialog(ShowDocument document) {
		super(document.getKongWindow(), "Insert Table");
		this.document = document;
	}

	@Override
	protected void approve() {
		Slide slide = document.getBasePane().getCurrentSlide();
		if (slide == null) {
			// Without a current slide, nothing is inserted.
			return;
		}
		Dimension size = document.getShowDocument().getSlideSize();
		int[] heights = new int[(Integer) rows.getValue()];
		int[] widths = new int[(Integer) columns.getValue()];
		Arrays.fill(heights, 288); // half an inch
		// Integer division drops any remainder: a 5760-wide slide with 3 columns gives 4608 / 3 =
		// 1536 per column.
		Arrays.fill(widths, size.width * 4 / 5 / widths.length);
		Table table = new Table(heights, widths);
		Rectangle grid = table.getGridBounds();
		table.setBounds(new Rectangle((size.width - grid.width) / 2, (size.height - grid.height) / 2, grid.width, grid.height));
		table.setShapeId(slide.getIdGenerator().getAsInt());
		SlideEditorView view = document.getBasePane().getSlideEditorView();
		// The view's drawing undo manager records the addition, and the resulting edit is then
		// handed to the document's undo manager so it can be undone there.
		view.getDrawingUndoManager().beginEdit();
		slide.addShape(table);
		view.getDrawingUndoManager().endEdit();
		document.getUndoManager().addEdit(view.getDrawingUndoManager().getEdit());
	}
}
