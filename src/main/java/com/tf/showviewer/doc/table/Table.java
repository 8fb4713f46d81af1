package com.tf.showviewer.doc.table;

import com.tf.drawing.DrawingShape;

import java.awt.Rectangle;

public class Table extends DrawingShape {

	private final int[] rowHeights;
	private final int[] columnWidths;
	private final TableCell[][] cells;

	public Table(int[] rowHeights, int[] columnWidths) {
		this.rowHeights = rowHeights.clone();
		this.columnWidths = columnWidths.clone();
		cells = new TableCell[rowHeights.length][columnWidths.length];
		for (int row = 0; row < rowHeights.length; row++) {
			for (int column = 0; column < columnWidths.length; column++) {
				cells[row][column] = new TableCell(row, column, 1, 1, this);
			}
		}
	}

	/** Makes one cell, the top-left one's text and format, cover the given span. */
	public void merge(int row, int column, int rowSpan, int columnSpan) {
		TableCell merged = new TableCell(row, column, rowSpan, columnSpan, cells[row][column].getShape());
		for (int r = row; r < row + rowSpan; r++) {
			for (int c = column; c < column + columnSpan; c++) {
				cells[r][c] = merged;
			}
		}
	}

	public int getRowCount() {
		return rowHeights.length;
	}

	public int getColumnCount() {
		return columnWidths.length;
	}

	/** The cell at a grid position; a merged cell is the same for every position it covers. */
	public TableCell getCell(int row, int column) {
		return cells[row][column];
	}

	public DrawingShape getCellShape(int row, int column) {
		return cells[row][column].getShape();
	}

	/** The grid's own size, which the table's bounds scale. */
	public Rectangle getGridBounds() {
		return new Rectangle(0, 0, sum(columnWidths, 0, columnWidths.length), sum(rowHeights, 0, rowHeights.length));
	}

	Rectangle getGridBounds(TableCell cell) {
		return new Rectangle(sum(columnWidths, 0, cell.getColumn()), sum(rowHeights, 0, cell.getRow()),
				sum(columnWidths, cell.getColumn(), cell.getColumn() + cell.getColumnSpan()),
				sum(rowHeights, cell.getRow(), cell.getRow() + cell.getRowSpan()));
	}

	private static int sum(int[] values, int from, int to) {
		int total = 0;
		for (int i = from; i < to; i++) {
			total += values[i];
		}
		return total;
	}
}
