/*
 * Places one table cell on the grid by its first row, first column and spans, along with the shape
 * that draws its text and fill. A merged cell is one object stored at every position it covers, so
 * its row and column are those of its top-left position.
 */
package com.tf.showviewer.doc.table;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingShape;

import java.awt.Rectangle;

public class TableCell {

	private final int row;
	private final int column;
	private final int rowSpan;
	private final int columnSpan;
	private final DrawingShape shape;

	TableCell(int row, int column, int rowSpan, int columnSpan, Table table) {
		this(row, column, rowSpan, columnSpan, new AutoShape());
		// The new shape's parent is the table, not the slide.
		shape.setParent(table);
	}

	TableCell(int row, int column, int rowSpan, int columnSpan, DrawingShape shape) {
		this.row = row;
		this.column = column;
		this.rowSpan = rowSpan;
		this.columnSpan = columnSpan;
		this.shape = shape;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public int getColumnSpan() {
		return columnSpan;
	}

	public DrawingShape getShape() {
		return shape;
	}

	public Rectangle getBounds(Table table) {
		// Bounds come from the grid's row and column sums, so they are in grid units, before the
		// table's bounds scale them.
		return table.getGridBounds(this);
	}
}
