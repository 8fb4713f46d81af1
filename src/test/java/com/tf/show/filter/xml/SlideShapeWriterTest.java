/*
 * Checks that SlideShapeWriter shrinks a table cell's top and bottom margins when the default text
 * insets do not fit the shortest row. It builds a 2x2 table with 40-unit rows on a slide, writes
 * the slide's shapes into a p:spTree element and searches the XML for the marT and marB values.
 */
package com.tf.show.filter.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.TextFrameFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLContext;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;

import java.awt.Rectangle;
import java.io.StringWriter;
import java.net.URI;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.jupiter.api.Test;

class SlideShapeWriterTest {

	private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

	@Test
	void tableCellMarginsFitTheSmallestRowHeight() throws Exception {
		PresentationDocument doc = new PresentationDocument();
		Slide slide = new Slide();
		doc.addSlide(slide);
		Table table = new Table(new int[] {40, 40}, new int[] {1000, 1000});
		// Bounds match the grid: two 1000-wide columns and two 40-high rows.
		table.setBounds(new Rectangle(0, 0, 2000, 80));
		table.setContainer(slide);
		for (int i = 0; i < 4; i++) {
			// Each cell gets a default TextFrameFormat, the source of the 36-unit insets.
			table.getCellShape(i / 2, i % 2).setTextFormat(new TextFrameFormat());
		}
		slide.getShapeList().add(table);

		StringWriter out = new StringWriter();
		XMLStreamWriter writer = XMLOutputFactory.newDefaultFactory().createXMLStreamWriter(out);
		// Prefixes are bound and declared so the written elements use p: and a:.
		writer.setPrefix("p", P);
		writer.setPrefix("a", A);
		writer.writeStartElement(P, "spTree");
		writer.writeNamespace("p", P);
		writer.writeNamespace("a", A);
		new SlideShapeWriter(slide, writer, new DrawingMLContext(), new Relations(new URI("/ppt/slides/slide1.xml"))).writeShapes();
		writer.writeEndElement();
		writer.close();

		// Insets 36 + 36 exceed the 40-unit rows: each becomes 36 * 40 / 72 = 20 units = 31750 EMU.
		assertTrue(out.toString().contains("marT=\"31750\""), out.toString());
		assertTrue(out.toString().contains("marB=\"31750\""));
	}
}
