/*
 * Writes one DrawingML hyperlink element, named by the link, whose r:id points at an external
 * relation to the link's address, plus the link's action when it has one.
 */
package com.tf.show.filter.xml;

import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.filter.xml.RelationTypes;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class HyperlinkWriter {

	private static final String DRAWINGML_MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/** r:id is "" when the link has no address or there are no relations (placeholder text). */
	public static void write(XMLStreamWriter writer, Relations relations, PresentationDocument doc, CTHyperlink link)
			throws XMLStreamException {
		String address = link.getAddress();
		writer.writeEmptyElement(DRAWINGML_MAIN, link.getElementName());
		// addExternalRelation returns the existing id for a repeated address, so several links to
		// one URL share one relationship.
		writer.writeAttribute("r:id", address == null || relations == null ? ""
				: relations.addExternalRelation(RelationTypes.HYPERLINK, address));
		if (link.getAction() != null) {
			writer.writeAttribute("action", link.getAction());
		}
	}
}
