/*
 * Wraps a shape, its text document, the presentation and optional relations. Text writers use it
 * to read paragraph metrics and tab stops, resolve colour references against the shape, reach the
 * font list and add relations for picture bullet images.
 */
package com.tf.show.filter.xml;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.binary.record.FontList;
import com.tf.showviewer.filter.xml.RelationTypes;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TabStops;

import java.awt.Color;

public class TextWriteContext {

	private final PresentationDocument doc;
	private final DrawingShape shape;
	private final ShowTextDocument text;
	private final Relations relations;

	/**
	 * The fourth argument is not kept.
	 */
	public TextWriteContext(PresentationDocument doc, DrawingShape shape, ShowTextDocument text, Object unused,
			Relations relations) {
		this.doc = doc;
		this.shape = shape;
		this.text = text;
		this.relations = relations;
	}

	/** Master units, -1 when undefined; likewise getIndent and getDefaultTabSize. */
	public float getLeftMargin(int depth) {
		return text.getLeftMargin(depth);
	}

	public float getIndent(int depth) {
		return text.getIndent(depth);
	}

	public float getDefaultTabSize() {
		return text.getDefaultTabSize();
	}

	public TabStops getTabStops() {
		return text.getTabStops();
	}

	public Color resolveColor(int colorRef) {
		// Each call builds a new DrawingColor and resolves the reference against this context's
		// shape.
		return new DrawingColor(colorRef).resolve(shape);
	}

	/** The relation id of a picture bullet's image; "" when the image or the relations are missing. */
	public String getBlipId(int blip) {
		// Blip 3 of type 1 adds an image relation to /ppt/media/image3.jpeg, which is
		// ../media/image3.jpeg from a slide's relations; the same blip again returns the same id.
		ImageData image = doc.getImageStore().getImage(blip);
		if (image == null || relations == null) {
			return "";
		}
		return relations.addRelation(RelationTypes.IMAGE,
				PartNames.resolve(PartNames.MEDIA, XmlExportUtil.getImageFileName(blip, image.getImageType())));
	}

	public FontList getFonts() {
		return doc.getFontList();
	}
}
