package com.tf.showviewer.slideview.tableview;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.BlipCrop;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFrameFormat;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.doc.table.TableCell;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.TextUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

public class ShapeImageRenderer {

	/** Master units (576 per inch) per pixel at 96 dpi. */
	private static final double UNITS_PER_PIXEL = 6;

	/** A laid-out line of text, its paragraph's alignment and its height at its line spacing. */
	private record Line(TextLayout layout, int alignment, float height) {
	}

	private final FontRenderContext frc;

	public ShapeImageRenderer(FontRenderContext frc) {
		this.frc = frc;
	}

	/** An image of the shapes alone, cropped to their union bounds, at 96 dpi. */
	public BufferedImage render(ShapeList shapes) {
		Rectangle2D area = new Rectangle2D.Double();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			Rectangle2D extent = extent(shapes.getShape(i));
			if (i == 0) {
				area = extent;
			} else {
				area.add(extent);
			}
		}
		int width = Math.max(1, (int) Math.ceil(area.getWidth() / UNITS_PER_PIXEL));
		int height = Math.max(1, (int) Math.ceil(area.getHeight() / UNITS_PER_PIXEL));
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		setHints(g, frc == null || frc.isAntiAliased());
		g.scale(1 / UNITS_PER_PIXEL, 1 / UNITS_PER_PIXEL);
		g.translate(-area.getX(), -area.getY());
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			paintShape(g, shapes.getShape(i));
		}
		g.dispose();
		return image;
	}

	/** Paints a whole slide, its background (the colour scheme's lt1, else white), then its shapes; scale is pixels per master unit. */
	public static void paintSlide(Graphics2D g, Slide slide, double scale) {
		Graphics2D g2 = (Graphics2D) g.create();
		setHints(g2, true);
		g2.scale(scale, scale);
		Dimension size = slide.getDocument() == null ? new Dimension(5760, 4320) : slide.getDocument().getSlideSize();
		g2.setColor(slide.getEffectiveColorScheme() == null ? Color.WHITE : slide.getEffectiveColorScheme().getColors()[1]);
		g2.fillRect(0, 0, size.width, size.height);
		ShapeList shapes = slide.getShapeList();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			paintShape(g2, shapes.getShape(i));
		}
		g2.dispose();
	}

	/** Paints one shape in master units (the caller scales g). */
	public static void paintShape(Graphics2D g, DrawingShape shape) {
		Rectangle2D bounds = shape.getBounds();
		Graphics2D g2 = (Graphics2D) g.create();
		// layout in master units under a scale needs unrounded glyph advances
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.transform(rotation(shape));
		if (shape instanceof GroupShape) {
			g2.transform(flip(shape));
			ShapeList children = ((GroupShape) shape).getChildren();
			for (int i = 0; i < children.getShapeCount(); i++) {
				paintShape(g2, children.getShape(i));
			}
		} else if (shape instanceof Table) {
			paintTable(g2, (Table) shape, bounds);
		} else {
			if (shape.getTextEffect() == null) {
				Graphics2D flipped = (Graphics2D) g2.create();
				flipped.transform(flip(shape));
				paintGeometry(flipped, shape, bounds);
				flipped.dispose();
			}
			paintText(g2, shape, bounds);
		}
		g2.dispose();
	}

	private static void setHints(Graphics2D g, boolean antialias) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	/** The rotated bounds plus half the outline's width. */
	private static Rectangle2D extent(DrawingShape shape) {
		Rectangle2D r = rotation(shape).createTransformedShape(shape.getBounds()).getBounds2D();
		LineFormat line = shape.getLineFormat();
		double pad = line != null && line.isStroked() ? line.getWidth() * 4 : 0;
		r.setRect(r.getX() - pad, r.getY() - pad, r.getWidth() + 2 * pad, r.getHeight() + 2 * pad);
		return r;
	}

	private static AffineTransform rotation(DrawingShape shape) {
		Rectangle2D b = shape.getBounds();
		return AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), b.getCenterX(), b.getCenterY());
	}

	private static AffineTransform flip(DrawingShape shape) {
		Rectangle2D b = shape.getBounds();
		AffineTransform t = AffineTransform.getTranslateInstance(b.getCenterX(), b.getCenterY());
		t.scale(shape.isFlipH() ? -1 : 1, shape.isFlipV() ? -1 : 1);
		t.translate(-b.getCenterX(), -b.getCenterY());
		return t;
	}

	private static Shape outline(int type, Rectangle2D b) {
		if (type == 20 || type >= 32 && type <= 40) {
			return new Line2D.Double(b.getX(), b.getY(), b.getMaxX(), b.getMaxY());
		}
		if (type == 3) {
			return new Ellipse2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
		}
		if (type == 2) {
			double arc = Math.min(b.getWidth(), b.getHeight()) / 3;
			return new RoundRectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight(), arc, arc);
		}
		return b;
	}

	private static void paintGeometry(Graphics2D g, DrawingShape shape, Rectangle2D b) {
		Shape outline = outline(shape.getShapeType(), b);
		if (!(outline instanceof Line2D)) {
			fill(g, shape, outline);
		}
		paintPicture(g, shape, b);
		LineFormat line = shape.getLineFormat();
		if (line != null && line.isStroked()) {
			g.setColor(line.getColor());
			g.setStroke(new BasicStroke((float) line.getWidth() * 8));
			g.draw(outline);
		}
	}

	private static void fill(Graphics2D g, DrawingShape shape, Shape area) {
		FillFormat fill = shape.getFillFormat();
		if (fill != null && fill.isFilled()) {
			g.setColor(fill.getColor());
			g.fill(area);
		}
	}

	/** The picture's crop: left and top are insets, right and bottom edge positions. */
	private static void paintPicture(Graphics2D g, DrawingShape shape, Rectangle2D b) {
		BlipFormat blip = shape.getBlipFormat();
		PresentationDocument doc = document(shape);
		ImageData data = blip == null || doc == null ? null : doc.getImageStore().getImage(blip.getImageId());
		BufferedImage image = data == null ? null : data.getImage();
		if (image == null) {
			return;
		}
		BlipCrop crop = blip.getCrop() == null ? new BlipCrop(0, 0, 1, 1) : blip.getCrop();
		int w = image.getWidth();
		int h = image.getHeight();
		g.drawImage(image, (int) b.getX(), (int) b.getY(), (int) b.getMaxX(), (int) b.getMaxY(),
				(int) Math.round(crop.getLeft() * w), (int) Math.round(crop.getTop() * h),
				(int) Math.round(crop.getRight() * w), (int) Math.round(crop.getBottom() * h), null);
	}

	/** Each distinct cell: fill and text, then all the borders on top. */
	private static void paintTable(Graphics2D g, Table table, Rectangle2D b) {
		for (int pass = 0; pass < 2; pass++) {
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					TableCell cell = table.getCell(r, c);
					if (cell.getRow() != r || cell.getColumn() != c) {
						continue; // covered by a merged cell
					}
					Rectangle2D cb = cellBounds(table, cell, b);
					if (pass == 0) {
						fill(g, cell.getShape(), cb);
						paintText(g, cell.getShape(), cb);
					} else {
						g.setColor(Color.BLACK);
						g.setStroke(new BasicStroke(8));
						g.draw(cb);
					}
				}
			}
		}
	}

	/** The cell's grid bounds scaled to the table's bounds. */
	private static Rectangle2D cellBounds(Table table, TableCell cell, Rectangle2D b) {
		Rectangle2D grid = table.getGridBounds();
		Rectangle2D cell2 = cell.getBounds(table);
		double sx = grid.getWidth() == 0 ? 0 : b.getWidth() / grid.getWidth();
		double sy = grid.getHeight() == 0 ? 0 : b.getHeight() / grid.getHeight();
		return new Rectangle2D.Double(b.getX() + cell2.getX() * sx, b.getY() + cell2.getY() * sy,
				cell2.getWidth() * sx, cell2.getHeight() * sy);
	}

	private static PresentationDocument document(DrawingShape shape) {
		ShapeContainer container = shape.getContainer();
		return container == null ? null : container.getDocument();
	}

	/** The shape's paragraphs inside its bounds less the insets, wrapped and anchored. */
	private static void paintText(Graphics2D g, DrawingShape shape, Rectangle2D b) {
		if (shape.getTextEffect() != null) {
			paintWordArt(g, shape, b);
			return;
		}
		ShowTextDocument doc = shape.getTextBody() == null ? null : shape.getTextBody().getTextDocument();
		if (doc == null || doc.getLength() == 0) {
			return;
		}
		TextFrameFormat format = shape.getTextFormat() == null ? new TextFrameFormat() : shape.getTextFormat();
		Insets in = format.getInsets();
		double width = b.getWidth() - in.left - in.right;
		float wrapWidth = format.getWrapMode() == 0 ? (float) Math.max(width, 1) : Float.MAX_VALUE;
		List<Line> lines = new ArrayList<>();
		double height = 0;
		Element root = doc.getDefaultRootElement();
		for (int p = 0; p < root.getElementCount(); p++) {
			Element para = root.getElement(p);
			String text = paragraphText(doc, para, shape);
			AttributedString styled = styledParagraph(doc, para, shape, text);
			LineBreakMeasurer measurer = new LineBreakMeasurer(styled.getIterator(), g.getFontRenderContext());
			float spacing = TextStyleConstants.getLineSpacing(para.getAttributes());
			while (measurer.getPosition() < text.length()) {
				int lineBreak = text.indexOf('\u2028', measurer.getPosition());
				TextLayout layout = measurer.nextLayout(wrapWidth, lineBreak < 0 ? text.length() : lineBreak + 1, false);
				float line = layout.getAscent() + layout.getDescent() + layout.getLeading();
				line = spacing < 0 ? -spacing : line * spacing / 100;
				lines.add(new Line(layout, TextStyleConstants.getAlignment(para.getAttributes()), line));
				height += line;
			}
		}
		double free = b.getHeight() - in.top - in.bottom - height;
		int anchor = format.getAnchor() % 3;
		double y = b.getY() + in.top + (anchor == 1 ? free / 2 : anchor == 2 ? free : 0);
		for (Line line : lines) {
			TextLayout layout = line.layout();
			double room = width - layout.getVisibleAdvance();
			double x = b.getX() + in.left + (line.alignment() == 1 ? room / 2 : line.alignment() == 2 ? room : 0);
			y += line.height() - layout.getDescent() - layout.getLeading();
			layout.draw(g, (float) x, (float) y);
			y += layout.getDescent() + layout.getLeading();
		}
	}

	/** The text of a paragraph's runs (fields as their text), with the bullet; " " when empty. */
	private static String paragraphText(ShowTextDocument doc, Element para, DrawingShape shape) {
		StringBuilder text = new StringBuilder();
		for (int r = 0; r < para.getElementCount(); r++) {
			text.append(runText(doc, para.getElement(r), shape));
		}
		if (text.length() == 0) {
			return " ";
		}
		return TextStyleConstants.hasBullet(para.getAttributes()) ? bullet(doc, para, shape) + " " + text : text.toString();
	}

	/** The paragraph text styled run by run from its end; the bullet (or a blank) takes the first run's style. */
	private static AttributedString styledParagraph(ShowTextDocument doc, Element para, DrawingShape shape, String text) {
		AttributedString styled = new AttributedString(text);
		styled.addAttributes(style(para.getElement(0).getAttributes(), shape), 0, text.length());
		int pos = text.length();
		for (int r = para.getElementCount() - 1; r >= 0 && pos > 0; r--) {
			Element run = para.getElement(r);
			int length = runText(doc, run, shape).length();
			if (length > 0) {
				styled.addAttributes(style(run.getAttributes(), shape), pos - length, pos);
				pos -= length;
			}
		}
		return styled;
	}

	private static String runText(ShowTextDocument doc, Element run, DrawingShape shape) {
		AttributeSet a = run.getAttributes();
		if (TextStyleConstants.isField(a)) {
			int slideIndex = shape.getContainer() instanceof Slide ? ((Slide) shape.getContainer()).getSlideIndex() : 0;
			return TextUtilities.getFieldText(doc, TextStyleConstants.getFieldType(a),
					TextStyleConstants.getFieldFormat(a), slideIndex);
		}
		String text = TextUtilities.getText(doc, run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
		// a soft line break (vertical tab) becomes the invisible line separator
		return text.replace("\n", "").replace('\u000B', '\u2028');
	}

	/** The paragraph's bullet character, or a bullet dot when none is set or the font lacks it. */
	private static char bullet(ShowTextDocument doc, Element para, DrawingShape shape) {
		char c = (char) TextStyleConstants.getBulletChar(para.getAttributes());
		Font font = Font.getFont(style(para.getElement(0).getAttributes(), shape));
		return c != 0 && font.canDisplay(c) ? c : '\u2022';
	}

	private static Map<TextAttribute, Object> style(AttributeSet a, DrawingShape shape) {
		Map<TextAttribute, Object> style = new HashMap<>();
		PresentationDocument presentation = document(shape);
		String family = presentation == null ? null
				: presentation.getFontList().getFontName(TextStyleConstants.getLatinFont(a));
		style.put(TextAttribute.FAMILY, family == null ? "SansSerif" : family);
		style.put(TextAttribute.SIZE, TextStyleConstants.getFontSize(a) * 8f);
		style.put(TextAttribute.WEIGHT, TextStyleConstants.isBold(a) ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
		style.put(TextAttribute.POSTURE, TextStyleConstants.isItalic(a) ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
		style.put(TextAttribute.UNDERLINE, TextStyleConstants.isUnderline(a) ? TextAttribute.UNDERLINE_ON : -1);
		style.put(TextAttribute.STRIKETHROUGH, TextStyleConstants.isStrikethrough(a));
		style.put(TextAttribute.FOREGROUND, a.getAttribute(TextStyleConstants.COLOR) == null ? Color.BLACK
				: new DrawingColor(TextStyleConstants.getColor(a)).resolve(shape));
		return style;
	}

	/** WordArt: its text centred, as large as the bounds allow, in the fill colour. */
	private static void paintWordArt(Graphics2D g, DrawingShape shape, Rectangle2D b) {
		String text = shape.getTextEffect().getText();
		if (text == null || text.isBlank()) {
			return;
		}
		Font font = new Font("SansSerif", Font.BOLD, 100);
		TextLayout layout = new TextLayout(text, font, g.getFontRenderContext());
		float size = (float) Math.min(b.getWidth() / layout.getAdvance(),
				b.getHeight() / (layout.getAscent() + layout.getDescent())) * 100;
		if (size <= 0) {
			return;
		}
		layout = new TextLayout(text, font.deriveFont(size), g.getFontRenderContext());
		FillFormat fill = shape.getFillFormat();
		g.setColor(fill != null && fill.isFilled() ? fill.getColor() : Color.BLACK);
		layout.draw(g, (float) (b.getCenterX() - layout.getAdvance() / 2),
				(float) (b.getCenterY() + (layout.getAscent() - layout.getDescent()) / 2));
	}
}
