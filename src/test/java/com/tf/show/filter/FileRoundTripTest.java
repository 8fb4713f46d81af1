/*
 * Writes one sample presentation to a file through the filter writer the factory returns for the
 * file name. It reads the file back with DocumentLoader and checks that the single slide keeps its
 * shapes, bounds, text attributes, fields, crop, connector, group, table and notes. The .pptx case
 * finds shapes by id and also opens the file with Apache POI directly; the .ppt case finds them by
 * kind. A third test covers the loader's answers for a null path and a missing file.
 */
package com.tf.show.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.BlipCrop;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.io.XFile;
import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.filter.exception.FilterIOException;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.TextUtilities;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileRoundTripTest {

	@TempDir
	Path dir;

	private Slide writeAndRead(String name) throws Exception {
		File file = dir.resolve(name).toFile();
		// The same sample is written in both tests; only the name passed to the factory differs.
		ShowFilterFactory.createWriter(name, SampleDocument.create()).write(new XFile(file.getPath()));
		PresentationDocument doc = DocumentLoader.openDocument(file.getPath());
		// Every round trip must yield exactly one slide.
		assertEquals(1, doc.getSlideCount());
		return doc.getSlide(0);
	}

	/**
	 * Linear search of the top-level shapes by id; an absent id fails the test with the id in the
	 * message.
	 */
	private static DrawingShape byId(Slide slide, int id) {
		for (int i = 0; i < slide.getShapeList().getShapeCount(); i++) {
			if (slide.getShapeList().getShape(i).getShapeId() == id) {
				return slide.getShapeList().getShape(i);
			}
		}
		throw new AssertionError("no shape " + id);
	}

	private static void assertText(DrawingShape box) {
		ShowTextDocument text = box.getTextBody().getTextDocument();
		TextElement root = text.getRootElement();
		// Expects two paragraphs: the first's first run bold, struck through and size 24, and the
		// second bulleted. The text starts "Bold title" followed by "Point " on the next line.
		assertEquals(2, root.getElementCount());
		TextElement title = root.getElement(0);
		assertTrue(TextStyleConstants.isBold(title.getElement(0).getAttributes()));
		assertTrue(TextStyleConstants.isStrikethrough(title.getElement(0).getAttributes()));
		assertEquals(24, TextStyleConstants.getFontSize(title.getElement(0).getAttributes()));
		assertTrue(TextStyleConstants.hasBullet(root.getElement(1).getAttributes()));
		assertTrue(TextUtilities.getText(text, 0, text.getLength()).startsWith("Bold title\nPoint "));
	}

	private static String cellText(Table table, int row, int column) {
		ShowTextDocument text = table.getCellShape(row, column).getTextBody().getTextDocument();
		return TextUtilities.getText(text, 0, text.getLength());
	}

	private static void assertTable(Table table) {
		// Checks the bounds, a 2 by 2 grid, and a first row merged into one cell: (0, 0) spans two
		// columns and (0, 1) returns that same cell.
		assertEquals(new Rectangle(3744, 2304, 1728, 576), table.getBounds());
		assertEquals(2, table.getRowCount());
		assertEquals(2, table.getColumnCount());
		assertEquals(2, table.getCell(0, 0).getColumnSpan());
		assertEquals(table.getCell(0, 0), table.getCell(0, 1));
		assertTrue(cellText(table, 1, 1).startsWith("c3"));
	}

	@Test
	void pptxKeepsShapesTextAndAttributes() throws Exception {
		Slide slide = writeAndRead("deck.pptx");
		// Six top-level shapes. The ids used below are 2 for the text box, 3 for the media shape,
		// 4 for the turned shape, 6 for the group and 9 for the table, with 5 naming the connector
		// rule.
		assertEquals(6, slide.getShapeList().getShapeCount());
		DrawingShape box = byId(slide, 2);
		assertEquals(SampleDocument.BOX, box.getBounds());
		assertEquals(SampleDocument.TURNED, byId(slide, 4).getBounds());
		assertTrue(box.getFillFormat().isFilled());
		assertText(box);
		TextElement point = box.getTextBody().getTextDocument().getRootElement().getElement(1);
		assertEquals(4056, TextStyleConstants.getFieldType(point.getElement(1).getAttributes()));

		assertTrue(byId(slide, 3) instanceof MediaShape);
		BlipCrop crop = byId(slide, 3).getBlipFormat().getCrop();
		// Crop fractions are compared within 1e-6 to allow for floating-point rounding.
		assertEquals(0.1, crop.getLeft(), 1e-6);
		assertEquals(0.85, crop.getRight(), 1e-6);
		// The rule found as 5 connects shape 2 at its start to shape 4 at its end.
		ConnectorRule rule = slide.getConnectorRules().findRule(5);
		assertEquals(2, rule.getStartShapeId());
		assertEquals(4, rule.getEndShapeId());
		assertEquals(2, ((GroupShape) byId(slide, 6)).getChildren().getShapeCount());
		assertTable((Table) byId(slide, 9));
		// The notes' first 18 characters are exactly "Speaker says hello".
		assertEquals("Speaker says hello", TextUtilities.getText(slide.getNotes(), 0, 18));

		// Reading the written file with Apache POI directly shows it also opens outside the
		// application's loader. The slide has six shapes, and the notes' first shape has an anchor
		// width of 432.
		try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(dir.resolve("deck.pptx").toFile()))) {
			assertEquals(6, show.getSlides().get(0).getShapes().size());
			assertEquals(432, show.getSlides().get(0).getNotes().getShapes().get(0).getAnchor().getWidth());
		}
	}

	@Test
	void pptKeepsTextAndShapes() throws Exception {
		Slide slide = writeAndRead("deck.ppt");
		DrawingShape box = null;
		Table table = null;
		int groups = 0;
		// The first shape with a text body is taken as the box. Later shapes are sorted into
		// tables, groups and the shape turned by 90 degrees, whose bounds and missing line format
		// are checked on the spot.
		for (int i = 0; i < slide.getShapeList().getShapeCount(); i++) {
			DrawingShape shape = slide.getShapeList().getShape(i);
			if (shape.getTextBody() != null && box == null) {
				box = shape;
			} else if (shape instanceof Table) {
				table = (Table) shape;
			} else if (shape instanceof GroupShape) {
				groups++;
			} else if (shape.getRotation() == 90) {
				assertEquals(SampleDocument.TURNED, shape.getBounds());
				assertNull(shape.getLineFormat());
			}
		}
		assertEquals(SampleDocument.BOX, box.getBounds());
		assertText(box);
		// Exactly one group must come back.
		assertEquals(1, groups);
		assertNotNull(table);
		assertTable(table);
	}

	@Test
	void loaderAnswersNullPathAndMissingFile() throws Exception {
		// A null path yields null rather than an exception, while a missing file throws
		// FilterIOException.
		assertNull(DocumentLoader.openDocument(null));
		assertThrows(FilterIOException.class,
				() -> DocumentLoader.openDocument(dir.resolve("missing.pptx").toString()));
	}
}
