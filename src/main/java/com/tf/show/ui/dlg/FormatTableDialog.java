/*
 * Sets one fill colour on every cell of the selected tables. initialize must be called before the
 * dialog is shown to seed the colour chooser; approve then walks every selected shape, row and
 * column.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.FillFormat;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowDocument;
import com.tf.show.util.TableSelectionUtil;
import com.tf.showviewer.doc.table.Table;

import javax.swing.JColorChooser;

public class FormatTableDialog extends ShowDialog {

	private final ShowDocument document;
	private final JColorChooser fill = addField("Fill colour:", new JColorChooser());

	public FormatTableDialog(ShowDocument document) {
		super(document.getKongWindow(), "Format Table");
		this.document = document;
	}

	/** Starts from the first selected table's top-left fill. */
	public void initialize() {
		// Every selected shape's top shape is cast to Table, so the selection must hold only
		// tables. Cell (0, 0) of the first one supplies the starting colour.
		FillFormat first = table(TableSelectionUtil.getSelectedShapes(document), 0).getCellShape(0, 0).getFillFormat();
		if (first != null && first.isFilled()) {
			fill.setColor(first.getColor());
		}
	}

	private static Table table(ShapeList shapes, int index) {
		return (Table) ShapeUtil.getTopShape(shapes.getShape(index));
	}

	@Override
	protected void approve() {
		ShapeList shapes = TableSelectionUtil.getSelectedShapes(document);
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			Table table = table(shapes, i);
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int column = 0; column < table.getColumnCount(); column++) {
					// A fresh format per cell keeps cells from sharing one mutable object.
					FillFormat format = new FillFormat();
					format.setFilled(true);
					format.setColor(fill.getColor());
					table.getCellShape(row, column).setFillFormat(format);
				}
			}
		}
		// The cells are changed directly, so the document is marked modified and the slides are
		// refreshed here.
		document.getUndoManager().setModified(true);
		document.getBasePane().slidesChanged();
	}
}
