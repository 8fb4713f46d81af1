/*
 * Remaps the font indices in shapes' text from each shape's own document font list to a target
 * font list. registerFonts flattens the shapes and handles each shape that belongs to a document,
 * along with every distinct cell of a table. For each of these it calls register with that
 * document's list. register looks up each run's Latin and East Asian font names and rewrites a run
 * only where the target index differs.
 */
package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtil;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.filter.binary.record.FontList;

import javax.swing.text.Element;

public class FontTableUtil {

	/** Enters the fonts of the shapes' text (indices in their slide's document) into the table and points the text there. */
	public static void registerFonts(FontList fonts, ShapeList shapes) {
		ShapeList all = ShapeUtil.flatten(shapes, false);
		for (int i = 0; i < all.getShapeCount(); i++) {
			DrawingShape shape = all.getShape(i);
			if (shape.getContainer() != null && shape.getContainer().getDocument() != null) {
				FontList source = shape.getContainer().getDocument().getFontList();
				register(source, fonts, shape);
				for (int r = 0; shape instanceof Table && r < ((Table) shape).getRowCount(); r++) {
					Table table = (Table) shape;
					for (int c = 0; c < table.getColumnCount(); c++) {
						// A merged cell is returned for every grid position it covers, so only its
						// origin position registers it and its text is rewritten once.
						if (table.getCell(r, c).getRow() == r && table.getCell(r, c).getColumn() == c) {
							register(source, fonts, table.getCellShape(r, c));
						}
					}
				}
			}
		}
	}

	private static void register(FontList source, FontList fonts, DrawingShape shape) {
		ShowTextDocument text = shape.getTextBody() == null ? null : shape.getTextBody().getTextDocument();
		for (int p = 0; text != null && p < text.getDefaultRootElement().getElementCount(); p++) {
			Element paragraph = text.getDefaultRootElement().getElement(p);
			for (int r = 0; r < paragraph.getElementCount(); r++) {
				Element run = paragraph.getElement(r);
				TextAttributeSet changed = new TextAttributeSet();
				for (Object key : new Object[] {TextStyleConstants.LATIN_FONT, TextStyleConstants.EA_FONT}) {
					Object index = run.getAttributes().getAttribute(key);
					String name = index instanceof Integer ? source.getFontName((Integer) index) : null;
					// A null name covers both a non-Integer attribute and an index the source list
					// cannot resolve; runs already holding the target index are left alone.
					if (name != null && !index.equals(fonts.getFontIndex(name))) {
						changed.addAttribute(key, fonts.getFontIndex(name));
					}
				}
				if (changed.getAttributeCount() > 0) {
					// With replace set to false only the changed font keys are set, and the run's
					// other attributes stay.
					text.setCharacterAttributes(run.getStartOffset(), run.getEndOffset() - run.getStartOffset(), changed, false);
				}
			}
		}
	}
}
