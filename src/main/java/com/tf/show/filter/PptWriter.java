/*
 * Copies a presentation document into a new POI slide show and saves it. write sets the page size,
 * creates one slide per source slide and hands each shape list to writeShapes. writeShapes sends
 * each shape to the group, table, picture or auto-shape writer, and groups recurse back into
 * writeShapes. Those writers share place for position, rotation and flips, writeFormat for fill
 * and outline, and writeText for the text frame and runs. The ppt field is set at the start of
 * write, and addPicture and writeSummary rely on it, so they only work inside write.
 */
package com.tf.show.filter;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.BlipCrop;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFrameFormat;
import com.tf.io.XFile;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.doc.table.TableCell;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hpsf.Section;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFShapeContainer;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTable;
import org.apache.poi.hslf.usermodel.HSLFTableCell;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.TableCell.BorderEdge;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.VerticalAlignment;

/** Saves a presentation as a .ppt file through POI (master units / 8 = points). */
public class PptWriter implements ShowFileWriter {

	/** Summary keys in the order of their property ids, 2 (title) to 6 (comments). */
	private static final String[] SUMMARY_KEYS = {"title", "subject", "author", "keywords", "comments"};

	/**
	 * Source document; slides, images, fonts and summary values are all read from it.
	 */
	private final PresentationDocument doc;
	/**
	 * Output of the current write call, assigned at its start so the helpers can add pictures and
	 * summary properties to it.
	 */
	private HSLFSlideShow ppt;

	public PptWriter(PresentationDocument doc) {
		this.doc = doc;
	}

	@Override
	public void write(XFile destination) throws IOException {
		// Try-with-resources closes the POI slide show whether saving succeeds or throws.
		try (HSLFSlideShow show = new HSLFSlideShow()) {
			ppt = show;
			Dimension size = doc.getSlideSize();
			// Master-unit slide size divided by 8 and rounded, e.g. 5760 x 4320 gives 720 x 540
			// points.
			ppt.setPageSize(new Dimension(Math.round(size.width / 8f), Math.round(size.height / 8f)));
			// Slides are created in document order, so output slide i matches source slide i;
			// hidden slides are copied too, keeping their hidden flag.
			for (int i = 0; i < doc.getSlideCount(); i++) {
				Slide slide = doc.getSlide(i);
				HSLFSlide out = ppt.createSlide();
				out.setHidden(slide.isHidden());
				writeShapes(out, slide.getShapeList());
			}
			// The summary goes in after the slides, just before the show is written out.
			writeSummary();
			ppt.write(destination);
		}
	}

	private void writeShapes(HSLFShapeContainer container, ShapeList shapes) throws IOException {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape shape = shapes.getShape(i);
			// The image is looked up for any shape with a blip format; if getImage returns null, a
			// type-75 shape falls through to writeAutoShape.
			ImageData image = shape.getBlipFormat() == null ? null
					: doc.getImageStore().getImage(shape.getBlipFormat().getImageId());
			// Groups and tables are tested before the type number, so their own type ids never
			// select the picture or auto-shape path.
			if (shape instanceof GroupShape) {
				writeGroup(container, (GroupShape) shape);
			} else if (shape instanceof Table) {
				writeTable(container, (Table) shape);
			} else if (shape.getShapeType() == 75 && image != null) {
				writePicture(container, shape, image);
			} else {
				writeAutoShape(container, shape);
			}
		}
	}

	private void writeGroup(HSLFShapeContainer container, GroupShape shape) throws IOException {
		HSLFGroupShape out = container.createGroup();
		place(out, shape);
		// Children are added to the POI group after its anchor is set, and nested groups recurse
		// through writeShapes.
		writeShapes(out, shape.getChildren());
	}

	private void writeAutoShape(HSLFShapeContainer container, DrawingShape shape) throws IOException {
		// Type 202 becomes a POI text box that keeps its own shape type; any other number becomes
		// an auto shape with that id, read as a binary-format id rather than an OOXML one.
		HSLFTextShape out = shape.getShapeType() == 202 ? container.createTextBox() : container.createAutoShape();
		if (shape.getShapeType() != 202) {
			out.setShapeType(ShapeType.forId(shape.getShapeType(), false));
		}
		// Position first, then fill and outline, then text frame and runs.
		place(out, shape);
		writeFormat(out, shape);
		writeText(out, shape);
	}

	private void writePicture(HSLFShapeContainer container, DrawingShape shape, ImageData image) throws IOException {
		// The picture data is added to the show first, and the new shape refers to it.
		HSLFPictureShape out = container.createPicture(addPicture(image));
		place(out, shape);
		writeFormat(out, shape);
		// crop: 16.16 fractions of the image cut from each edge
		BlipCrop crop = shape.getBlipFormat().getCrop();
		// Left and top are cut fractions, while right and bottom are edge positions, so 1 minus
		// them is the cut: left 0.25 gives 16384, right 0.9 gives 0.1 x 65536 rounded, 6554.
		out.setEscherProperty(EscherPropertyTypes.BLIP__CROPFROMLEFT, (int) Math.round(crop.getLeft() * 65536));
		out.setEscherProperty(EscherPropertyTypes.BLIP__CROPFROMTOP, (int) Math.round(crop.getTop() * 65536));
		out.setEscherProperty(EscherPropertyTypes.BLIP__CROPFROMRIGHT, (int) Math.round((1 - crop.getRight()) * 65536));
		out.setEscherProperty(EscherPropertyTypes.BLIP__CROPFROMBOTTOM, (int) Math.round((1 - crop.getBottom()) * 65536));
	}

	/** Stores the image in a form .ppt holds: BMP as a DIB, GIF converted to PNG. */
	private HSLFPictureData addPicture(ImageData image) throws IOException {
		// Case 2 is decoded and re-encoded as PNG through ImageIO; cases 1 and 3 pass the stored
		// bytes unchanged, and any other type stores its bytes tagged as PNG.
		switch (image.getImageType()) {
		case 1:
			return ppt.addPicture(image.getData(), PictureType.JPEG);
		case 2:
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image.getImage(), "png", png);
			return ppt.addPicture(png.toByteArray(), PictureType.PNG);
		case 3:
			return ppt.addPicture(image.getData(), PictureType.DIB);
		default:
			return ppt.addPicture(image.getData(), PictureType.PNG);
		}
	}

	private void writeTable(HSLFShapeContainer container, Table table) throws IOException {
		// POI builds the full row-by-column grid, and covered cells are trimmed below.
		HSLFTable out = (HSLFTable) container.createTable(table.getRowCount(), table.getColumnCount());
		Rectangle bounds = table.getBounds();
		Rectangle grid = table.getGridBounds();
		for (int c = 0; c < table.getColumnCount(); c++) {
			// A column's grid size is scaled from grid to table bounds and then to points, and
			// Math.max stops a zero grid width from dividing by zero: 100 grid units, a table 4000
			// wide and a grid 2000 wide give 100 x 4000 / 2000 / 8 = 25 points.
			out.setColumnWidth(c, gridSize(table, c, false) * bounds.width / Math.max(1, grid.width) / 8);
		}
		for (int r = 0; r < table.getRowCount(); r++) {
			out.setRowHeight(r, gridSize(table, r, true) * bounds.height / Math.max(1, grid.height) / 8);
		}
		// Sizes are set before place positions the table, and the cell anchors read below come
		// after both.
		place(out, table);
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				TableCell cell = table.getCell(r, c);
				HSLFTableCell outCell = out.getCell(r, c);
				// getCell returns the merged cell for every grid position it covers, so a cell
				// whose own row or column differs from (r, c) marks a covered position.
				if (cell.getRow() != r || cell.getColumn() != c) {
					// covered by a merged cell (POI's groups refuse removeShape); readers take spans from bounds
					out.getSpContainer().removeChildRecord(outCell.getSpContainer());
					continue;
				}
				// The top-left cell grows to the union with the bottom-right cell of its span,
				// e.g. rowSpan 2 and columnSpan 3 at (0, 0) join (1, 2). Row-major order reaches
				// that top-left cell before the cells it covers are removed.
				Rectangle2D area = outCell.getAnchor();
				area.add(out.getCell(r + cell.getRowSpan() - 1, c + cell.getColumnSpan() - 1).getAnchor());
				outCell.setAnchor(area);
				// Fill, borders and text come from the model cell's own shape.
				writeFormat(outCell, cell.getShape());
				writeText(outCell, cell.getShape());
			}
		}
	}

	/** The size of grid row or column i: a single cell's there, else a spanning cell's share. */
	private static double gridSize(Table table, int i, boolean row) {
		// Stays 0 when no cell starts in this row or column.
		double size = 0;
		for (int j = 0; j < (row ? table.getColumnCount() : table.getRowCount()); j++) {
			TableCell cell = row ? table.getCell(i, j) : table.getCell(j, i);
			int span = row ? cell.getRowSpan() : cell.getColumnSpan();
			// Only cells starting at i count. A cell with span 1 gives an exact size and ends the
			// search; otherwise the last spanning cell's equal share is kept, e.g. a height of 600
			// over rowSpan 2 gives 300.
			if ((row ? cell.getRow() : cell.getColumn()) == i) {
				Rectangle bounds = cell.getBounds(table);
				size = (row ? bounds.height : bounds.width) / (double) span;
				if (span == 1) {
					break;
				}
			}
		}
		return size;
	}

	/** Sets bounds (points), rotation and flips. */
	private static void place(HSLFShape out, DrawingShape shape) {
		Rectangle b = shape.getBounds();
		// Master units become points by dividing by 8.
		Rectangle2D.Double anchor = new Rectangle2D.Double(b.x / 8.0, b.y / 8.0, b.width / 8.0, b.height / 8.0);
		boolean rotates = out.getEscherOptRecord() != null; // POI gives groups no property record, so no rotation
		// Normalises any angle into 0 to 360, e.g. -90 gives 270 and 450 gives 90.
		double turn = (shape.getRotation() % 360 + 360) % 360;
		// Example: an 800 x 400 box at the origin is 100 x 50 points centred on (50, 25); at 90
		// degrees it becomes 50 x 100 at (25, -25).
		if (rotates && (turn >= 45 && turn < 135 || turn >= 225 && turn < 315)) {
			// .ppt keeps the box of a shape turned towards upright turned by 90 degrees about its centre
			anchor.setRect(anchor.getCenterX() - anchor.height / 2, anchor.getCenterY() - anchor.width / 2,
					anchor.height, anchor.width);
		}
		out.setAnchor(anchor);
		if (rotates) {
			// POI gets the original angle, not the normalised one.
			out.setRotation(shape.getRotation());
		}
		if (shape.isFlipH()) { // POI sets the flip whatever the argument
			out.setFlipHorizontal(true);
		}
		if (shape.isFlipV()) {
			out.setFlipVertical(true);
		}
	}

	/** Fill and outline, none where the model has none; a table cell's outline becomes its four borders. */
	private static void writeFormat(HSLFSimpleShape out, DrawingShape shape) {
		FillFormat fill = shape.getFillFormat();
		// A table cell without a fill format keeps POI's default fill; other shapes get their
		// colour, or null for no fill.
		if (fill != null || !(out instanceof HSLFTableCell)) {
			out.setFillColor(fill != null && fill.isFilled() ? fill.getColor() : null);
		}
		LineFormat line = shape.getLineFormat();
		if (!(out instanceof HSLFTableCell)) {
			out.setLineColor(line != null && line.isStroked() ? line.getColor() : null);
			if (line != null) {
				// The width is copied whenever a line format exists, even an unstroked one.
				out.setLineWidth(line.getWidth());
			}
		} else if (line != null && line.isStroked()) {
			for (BorderEdge edge : BorderEdge.values()) {
				((HSLFTableCell) out).setBorderColor(edge, line.getColor());
				((HSLFTableCell) out).setBorderWidth(edge, line.getWidth());
			}
		}
	}

	private void writeText(HSLFTextShape out, DrawingShape shape) throws IOException {
		TextFrameFormat frame = shape.getTextFormat();
		if (frame != null) {
			// anchor % 3 picks the VerticalAlignment constant by index, and values of 3 and up
			// also centre horizontally, e.g. 4 gives index 1 and centred.
			out.setVerticalAlignment(VerticalAlignment.values()[frame.getAnchor() % 3]);
			out.setHorizontalCentered(frame.getAnchor() >= 3);
			// Wrap mode 0 wraps words; any other mode turns wrapping off.
			out.setWordWrap(frame.getWrapMode() == 0);
			Insets i = frame.getInsets();
			// Insets go to points, reordered into Insets2D's top, left, bottom, right.
			out.setInsets(new Insets2D(i.top / 8.0, i.left / 8.0, i.bottom / 8.0, i.right / 8.0));
		}
		if (shape.getTextBody() == null) {
			return;
		}
		Document text = shape.getTextBody().getTextDocument();
		Element root = text.getDefaultRootElement();
		// Walks the Swing document: the root's children are paragraphs, and their children are
		// runs.
		for (int p = 0; p < root.getElementCount(); p++) {
			Element para = root.getElement(p);
			for (int r = 0; r < para.getElementCount(); r++) {
				Element run = para.getElement(r);
				// a paragraph's '\n' stays at the end of its last run; the document's implicit last one goes
				String s = getText(text, run.getStartOffset(), Math.min(run.getEndOffset(), text.getLength()));
				// The very first run is kept even when empty, so setText always runs and replaces
				// the shape's initial text.
				if (s.isEmpty() && p + r > 0) {
					continue; // that implicit '\n' alone (POI makes an empty last paragraph of the '\n' before it)
				}
				// Every later run is appended, starting a new POI paragraph when it is the first
				// run of its source paragraph.
				HSLFTextRun outRun = p == 0 && r == 0 ? out.setText(s) : out.appendText(s, r == 0);
				writeRun(outRun, run.getAttributes(), shape);
				if (r == 0) {
					// Paragraph attributes are applied once, through the POI paragraph that the
					// first run landed in.
					writeParagraph(outRun.getTextParagraph(), para.getAttributes());
				}
			}
		}
		out.appendText("", false); // POI stores the last run's attributes only when more text follows
	}

	private static String getText(Document text, int start, int end) throws IOException {
		try {
			return text.getText(start, end - start);
		} catch (BadLocationException e) {
			// Wraps the checked Swing exception so callers need only declare IOException.
			throw new IOException(e);
		}
	}

	private void writeRun(HSLFTextRun out, AttributeSet a, DrawingShape shape) {
		out.setBold(TextStyleConstants.isBold(a));
		out.setItalic(TextStyleConstants.isItalic(a));
		out.setUnderlined(TextStyleConstants.isUnderline(a));
		out.setStrikethrough(TextStyleConstants.isStrikethrough(a));
		out.setFontSize((double) TextStyleConstants.getFontSize(a));
		// The colour is resolved against this shape before it is set.
		out.setFontColor(new DrawingColor(TextStyleConstants.getColor(a)).resolve(shape));
		// The run holds a font index; when the font list gives no name, POI's font family is left
		// unset.
		String font = doc.getFontList().getFontName(TextStyleConstants.getLatinFont(a));
		if (font != null) {
			out.setFontFamily(font);
		}
	}

	private static void writeParagraph(HSLFTextParagraph out, AttributeSet a) {
		out.setTextAlign(TextAlign.values()[TextStyleConstants.getAlignment(a) & 3]); // left, centre, right, justify
		// Depth maps straight to the POI indent level.
		out.setIndentLevel(TextStyleConstants.getDepth(a));
		out.setBullet(TextStyleConstants.hasBullet(a));
		// A bullet char of 0 leaves POI's bullet character as it is.
		if (TextStyleConstants.getBulletChar(a) != 0) {
			out.setBulletChar((char) TextStyleConstants.getBulletChar(a));
		}
	}

	private void writeSummary() {
		if (ppt.getSummaryInformation() == null) {
			// Creates the property sets when the new show lacks them, so the getSummaryInformation
			// calls below have a set to work on.
			ppt.createInformationProperties();
		}
		ppt.getSummaryInformation().removeThumbnail();
		Section section = ppt.getSummaryInformation().getFirstSection();
		Properties summary = doc.getDocumentProperties().getSummary();
		for (int i = 0; i < SUMMARY_KEYS.length; i++) {
			String value = summary.getProperty(SUMMARY_KEYS[i]);
			if (value == null) {
				// Key index i maps to property id i + 2, e.g. "author" at index 2 is id 4; a
				// missing value removes the property rather than leaving an old one.
				section.removeProperty(i + 2);
			} else {
				section.setProperty(i + 2, value);
			}
		}
		// Category is set only when present; otherwise the document summary is left unchanged.
		if (summary.getProperty("category") != null) {
			ppt.getDocumentSummaryInformation().setCategory(summary.getProperty("category"));
		}
	}
}
