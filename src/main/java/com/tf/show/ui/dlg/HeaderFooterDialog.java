/*
 * Rewrites the foot placeholders of the current slide or of all slides. For each slide, approve
 * removes any existing placeholder of types 7 to 9. add then builds fresh ones for the checked
 * items, sized from the document's slide size and given ids from the slide's id generator. Finally
 * the document is marked modified and the slide views are refreshed.
 */
package com.tf.show.ui.dlg;

import com.tf.common.kong.Kong;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFrameFormat;
import com.tf.show.ShowDocument;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextEditException;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.util.PlaceholderUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * The Header and Footer dialog: the date, the footer text and the slide number at the foot of the current slide, or
 * of all slides, as date (7), footer (9) and slide-number (8) placeholders that replace the slide's own.
 */
public class HeaderFooterDialog extends ShowDialog {

	private final ShowDocument document;
	private final JCheckBox date = addField("", new JCheckBox("Date and time"));
	private final JTextField footer = addField("Footer:", new JTextField(30));
	private final JCheckBox number = addField("", new JCheckBox("Slide number"));
	private final JCheckBox all = addField("", new JCheckBox("Apply to all slides"));

	public HeaderFooterDialog(IShowApplication application) {
		super(((Kong) application).getKongWindow(), "Header and Footer");
		document = (ShowDocument) application;
	}

	@Override
	protected void approve() {
		// When the box is unchecked, only the current slide is processed; List.of rejects null, so
		// a current slide must exist.
		for (Object each : all.isSelected() ? document.getBasePane().getSlides() : List.of(document.getBasePane().getCurrentSlide())) {
			Slide slide = (Slide) each;
			ShapeList shapes = slide.getShapeList();
			// Removing from the end keeps the indices still to be visited unchanged.
			for (int i = shapes.getShapeCount() - 1; i >= 0; i--) {
				int type = PlaceholderUtils.getPlaceholderType(shapes.getShape(i));
				if (type >= 7 && type <= 9) {
					shapes.remove(shapes.getShape(i));
				}
			}
			if (date.isSelected()) {
				add(slide, 7, 50, "*", 4087);
			}
			// An empty footer text adds no footer placeholder, so any old footer is simply
			// dropped.
			if (!footer.getText().isEmpty()) {
				add(slide, 9, 350, footer.getText(), 0);
			}
			if (number.isSelected()) {
				add(slide, 8, 650, "*", 4056);
			}
		}
		document.getUndoManager().setModified(true);
		document.getBasePane().slidesChanged();
	}

	/** A placeholder at x thousandths of the slide's width along its foot, holding the text or a field of the type. */
	private static void add(Slide slide, int type, int x, String text, int field) {
		// Integer arithmetic multiplies before dividing to keep precision. For a 5760 by 4320
		// slide the boxes start at x 288, 2016 and 3744, each 1728 wide and 288 high, with their
		// top at 3974.
		Dimension size = slide.getDocument().getSlideSize();
		AutoShape shape = new AutoShape();
		shape.setShapeId(slide.getIdGenerator().getAsInt());
		shape.setBounds(new Rectangle(size.width * x / 1000, size.height * 92 / 100, size.width * 3 / 10, size.height / 15));
		ShapeClientData data = new ShapeClientData();
		data.setPlaceholderType(type);
		shape.setClientData(data);
		shape.setTextFormat(new TextFrameFormat());
		TextAttributeSet attributes = new TextAttributeSet();
		TextStyleConstants.setFontSize(attributes, 14);
		// A field of 0 leaves the attribute mask unset, so the text stays plain.
		if (field != 0) {
			TextStyleConstants.setAttributeMask(attributes, field);
		}
		ShowTextDocument body = new ShowTextDocument();
		try {
			// The text is inserted at 0 into the new, empty body; the checked failure is rethrown
			// unchecked, so callers need not handle it.
			body.insert(0, text, attributes);
		} catch (TextEditException e) {
			throw new IllegalStateException(e);
		}
		shape.setTextBody(new ShapeText(body));
		slide.addShape(shape);
	}
}
