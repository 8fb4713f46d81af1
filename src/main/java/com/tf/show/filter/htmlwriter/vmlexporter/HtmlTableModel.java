/*
 * Renders a table shape as an absolutely positioned HTML table holding only the rows from a start
 * index through an end index clamped to the table's last row. Every grid position in that range is
 * visited. A td is written only at a cell's own column and its first row inside the range. Spans
 * are cut to the range, sizes are scaled from grid bounds to shape bounds, and the cell text is
 * handed to HtmlTextModel.writeText.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextFrameFormat;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;

public class HtmlTableModel extends HtmlShapeModel {

	private final int startRow;
	private final int endRow;

	public HtmlTableModel(DrawingShape shape, Slide slide, SlideContext context, ExportOptions options) {
		this(shape, slide, context, 0, 0, Integer.MAX_VALUE, false, options);
	}

	public HtmlTableModel(DrawingShape shape, Slide slide, SlideContext context, int frameIndex, int startIndex,
			int endIndex, boolean includeHidden, ExportOptions options) {
		super(shape, slide, context, options);
		startRow = startIndex;
		// The short constructor's Integer.MAX_VALUE therefore means through the last row; a table
		// with no rows gives -1, and write then emits an empty table.
		endRow = Math.min(endIndex, ((Table) shape).getRowCount() - 1);
	}

	@Override
	public void write(StringBuilder out) {
		Table t = (Table) shape;
		var b = shape.getBounds();
		var g = t.getGridBounds();
		out.append("<table style=\"position:absolute;border-collapse:collapse;left:" + px(b.x) + "px;top:" + px(b.y) + "px\">");
		for (int r = startRow; r <= endRow; r++) {
			out.append("\n<tr>");
			for (int c = 0; c < t.getColumnCount(); c++) {
				var cell = t.getCell(r, c);
				// Counts the cell's rows inside the range: a cell on rows 2 to 5 with endRow 3
				// gets min(5, 3) - 2 + 1 = 2 at r = 2.
				int rows = Math.min(cell.getRow() + cell.getRowSpan() - 1, endRow) - r + 1;
				if (Math.max(cell.getRow(), startRow) == r && cell.getColumn() == c) { // else covered by a merged cell
					DrawingShape cs = cell.getShape();
					var fill = cs.getFillFormat();
					TextFrameFormat f = cs.getTextFormat() == null ? new TextFrameFormat() : cs.getTextFormat();
					var cb = cell.getBounds(t);
					// Height is the cell's height times the share of its rows kept (2 of 4 rows
					// gives half), then scaled from grid to shape; anchor % 3 picks top, middle or
					// bottom.
					out.append("<td rowspan=\"" + rows + "\" colspan=\"" + cell.getColumnSpan() + "\" style=\"width:"
							+ px(cb.width * b.getWidth() / g.width) + "px;height:" + px(cb.height * rows / cell.getRowSpan() * b.getHeight() / g.height)
							+ "px;box-sizing:border-box;border:1px solid #000;padding:2px 6px;white-space:pre-wrap;vertical-align:"
							+ new String[] {"top", "middle", "bottom"}[f.getAnchor() % 3]
							+ (fill != null && fill.isFilled() ? ";background-color:" + color(fill.getColor()) : "") + "\">");
					if (cs.getTextBody() != null) {
						HtmlTextModel.writeText(out, cs, slide);
					}
					out.append("</td>");
				}
			}
			out.append("</tr>");
		}
		out.append("</table>\n");
	}
}
