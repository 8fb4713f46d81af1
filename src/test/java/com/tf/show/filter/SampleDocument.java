/*
 * Builds a single-slide presentation holding one of each shape kind the export tests look for: a
 * filled, outlined box with styled, bulleted text and speaker notes, a cropped picture tied to a
 * media file, a rotated shape, a connector rule, a two-child group and a 2x2 table with a merged
 * top row. The master carries a twelve-entry scheme of plain gray and is registered in the
 * document's layouts before the slide is added. Every top-level shape goes through shape(), which
 * sets id, type, bounds and container and appends to the slide's shape list, so list order follows
 * call order.
 */
package com.tf.show.filter;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipCrop;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFrameFormat;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.doc.external.LocalMediaFile;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.text.BadLocationException;

final class SampleDocument {

	/**
	 * Shared bounds; TURNED belongs to the shape that is rotated 90 degrees.
	 */
	static final Rectangle BOX = new Rectangle(576, 576, 2304, 1152);
	static final Rectangle TURNED = new Rectangle(576, 2304, 1152, 576);

	static PresentationDocument create() throws Exception {
		PresentationDocument doc = new PresentationDocument();
		MasterSlide master = new MasterSlide();
		Color[] colors = new Color[12];
		java.util.Arrays.fill(colors, Color.GRAY);
		master.setColorScheme(new ColorScheme(colors));
		// The master is linked back to the document and added to its layouts.
		master.setDocument(doc);
		doc.getLayouts().add(master);
		Slide slide = new Slide();
		doc.addSlide(slide);

		AutoShape box = shape(new AutoShape(), slide, 2, 1, BOX);
		FillFormat fill = new FillFormat();
		fill.setFilled(true);
		fill.setColor(new Color(0x3366CC));
		box.setFillFormat(fill);
		LineFormat line = new LineFormat();
		line.setStroked(true);
		line.setColor(Color.RED);
		line.setWidth(2);
		box.setLineFormat(line);
		ShowTextDocument text = new ShowTextDocument();
		TextAttributeSet bold = new TextAttributeSet();
		TextStyleConstants.setBold(bold, true);
		TextStyleConstants.setFontSize(bold, 24);
		TextStyleConstants.setStrikethrough(bold, true);
		// "Bold title\n" takes 11 characters, so the bullet attributes at offset 11, length 7,
		// cover the second paragraph "Point *".
		text.insertString(0, "Bold title\n", bold);
		text.insertString(text.getLength(), "Point ", new TextAttributeSet());
		TextAttributeSet field = new TextAttributeSet();
		// The asterisk goes in as a field run rather than plain text.
		TextStyleConstants.setField(field, true, 4056, 0);
		text.insertString(text.getLength(), "*", field);
		TextAttributeSet bullet = new TextAttributeSet();
		TextStyleConstants.setBullet(bullet, true);
		TextStyleConstants.setBulletChar(bullet, '\u2022');
		text.setParagraphAttributes(11, 7, bullet, false);
		box.setTextBody(new ShapeText(text));
		box.setTextFormat(new TextFrameFormat());
		ShowTextDocument notes = new ShowTextDocument();
		notes.insertString(0, "Speaker says hello", new TextAttributeSet());
		slide.setNotes(notes);

		MediaShape picture = shape(new MediaShape(), slide, 3, 75, new Rectangle(3456, 576, 1152, 1152));
		// The picture refers to clip.mp4 through the document's external object list and shows a
		// cropped PNG from the image store.
		picture.setMediaIndex(doc.addExternalObject(new LocalMediaFile(new File("clip.mp4").toURI())));
		BlipFormat blip = new BlipFormat();
		blip.setImageId(doc.getImageStore().addImage(new ImageData(png(), 4)));
		blip.setCrop(new BlipCrop(0.1, 0, 0.85, 1));
		picture.setBlipFormat(blip);

		AutoShape target = shape(new AutoShape(), slide, 4, 1, TURNED);
		// The same FillFormat instance is shared by box, target and both group children, so
		// changing it changes them all.
		target.setFillFormat(fill);
		target.setRotation(90);
		shape(new AutoShape(), slide, 5, 32, new Rectangle(1152, 1728, 576, 576));
		// The rule ties the connector's id 5 to ids 2 and 4, the box and the rotated target.
		slide.getConnectorRules().addRule(new ConnectorRule(5, 2, 2, 4, 0));

		GroupShape group = shape(new GroupShape(), slide, 6, 1, new Rectangle(2304, 2304, 1152, 576));
		// Children get ids 7 and 8 and sit side by side at x 2304 and 2880 inside the group's
		// bounds; each points back to the group.
		for (int i = 0; i < 2; i++) {
			AutoShape child = new AutoShape();
			child.setShapeId(7 + i);
			child.setBounds(new Rectangle(2304 + i * 576, 2304, 576, 576));
			child.setFillFormat(fill);
			child.setParent(group);
			group.getChildren().add(child);
		}

		// Rows are 288 high and columns 864 wide, adding up to the 1728 by 576 bounds.
		Table table = shape(new Table(new int[] {288, 288}, new int[] {864, 864}), slide, 9, 1,
				new Rectangle(3744, 2304, 1728, 576));
		// Cell i goes to row i/2, column i%2, so c0 and c1 fill the top row and c2 and c3 the
		// bottom one.
		for (int i = 0; i < 4; i++) {
			cellText(table.getCellShape(i / 2, i % 2), "c" + i);
		}
		// Merges the top row's two cells, which the HTML page renders with colspan 2.
		table.merge(0, 0, 1, 2);
		return doc;
	}

	/**
	 * The generic return lets callers keep the concrete shape type for further setup.
	 */
	private static <T extends DrawingShape> T shape(T shape, Slide slide, int id, int type, Rectangle bounds) {
		shape.setShapeId(id);
		shape.setShapeType(type);
		shape.setBounds(bounds);
		shape.setContainer(slide);
		slide.getShapeList().add(shape);
		return shape;
	}

	private static void cellText(DrawingShape cell, String value) throws BadLocationException {
		ShowTextDocument text = new ShowTextDocument();
		text.insertString(0, value, new TextAttributeSet());
		cell.setTextBody(new ShapeText(text));
		cell.setTextFormat(new TextFrameFormat());
	}

	/**
	 * A 20 by 10 RGB image with one red pixel, encoded to PNG bytes by ImageIO.
	 */
	private static byte[] png() throws Exception {
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 3, 0xFF0000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
