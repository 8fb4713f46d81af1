/*
 * Models a slide shape: id, type, bounds in master units, rotation, flips, text body and client
 * data. Four optional formats are kept in a property map. Shapes form trees through parent links.
 * getContainer climbs them until it finds a shape with a container, so children need none of their
 * own. copy builds a detached deep copy: it picks the class by instanceof, copyTo fills the
 * shape's own values, and groups and tables are rebuilt child by child.
 */
package com.tf.drawing;

import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.doc.table.TableCell;

import java.awt.Rectangle;
import java.util.HashMap;

/** A shape of a slide; bounds in master units. */
public class DrawingShape {

	/**
	 * Keys of the property map; each format getter casts the stored value back to its class.
	 */
	public static final String TEXT_FORMAT = "textFormat";
	public static final String FILL_FORMAT = "fillFormat";
	public static final String LINE_FORMAT = "lineFormat";
	public static final String BLIP_FORMAT = "blipFormat";

	/** The bounds of a shape are its own, absolute on the slide. */
	private static final ShapeBoundsProvider BOUNDS = shape -> new Rectangle(shape.bounds);

	/**
	 * Holds only the four formats; a key is present exactly when its format is non-null.
	 */
	private final HashMap<String, Object> properties = new HashMap<>();
	private int shapeId;
	private int shapeType = 1;
	private Rectangle bounds = new Rectangle();
	private double rotation;
	private boolean flipH;
	private boolean flipV;
	private ShapeContainer container;
	private DrawingShape parent;
	private ShapeClientData clientData;
	private ShapeText textBody;
	private TextEffect textEffect;
	/**
	 * Not carried over by copyTo, so a copy starts unselected.
	 */
	private boolean selected;
	private int zOrder;

	public boolean hasProperty(String key) {
		return properties.containsKey(key);
	}

	/**
	 * A null value removes the key, so hasProperty turns false once a format is cleared.
	 */
	private void setProperty(String key, Object value) {
		if (value == null) {
			properties.remove(key);
		} else {
			properties.put(key, value);
		}
	}

	public TextFrameFormat getTextFormat() {
		return (TextFrameFormat) properties.get(TEXT_FORMAT);
	}

	public void setTextFormat(TextFrameFormat format) {
		setProperty(TEXT_FORMAT, format);
	}

	public FillFormat getFillFormat() {
		return (FillFormat) properties.get(FILL_FORMAT);
	}

	public void setFillFormat(FillFormat format) {
		setProperty(FILL_FORMAT, format);
	}

	public LineFormat getLineFormat() {
		return (LineFormat) properties.get(LINE_FORMAT);
	}

	public void setLineFormat(LineFormat format) {
		setProperty(LINE_FORMAT, format);
	}

	public BlipFormat getBlipFormat() {
		return (BlipFormat) properties.get(BLIP_FORMAT);
	}

	public void setBlipFormat(BlipFormat format) {
		setProperty(BLIP_FORMAT, format);
	}

	public int getShapeId() {
		return shapeId;
	}

	public void setShapeId(int shapeId) {
		this.shapeId = shapeId;
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * A copy each time, so changing the result does not move the shape; use setBounds.
	 */
	public Rectangle getBounds() {
		return new Rectangle(bounds);
	}

	/**
	 * Copied as well, so the caller may go on reusing its rectangle.
	 */
	public void setBounds(Rectangle bounds) {
		this.bounds = new Rectangle(bounds);
	}

	/**
	 * All shapes share one provider, which returns a copy of the stored bounds.
	 */
	public ShapeBoundsProvider getBoundsProvider() {
		return BOUNDS;
	}

	/**
	 * Stores the rectangle as the shape's own bounds; nothing records that it came from the
	 * client.
	 */
	public void setClientBounds(ClientBounds clientBounds) {
		setBounds(clientBounds);
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public boolean isFlipH() {
		return flipH;
	}

	public void setFlipH(boolean flipH) {
		this.flipH = flipH;
	}

	public boolean isFlipV() {
		return flipV;
	}

	public void setFlipV(boolean flipV) {
		this.flipV = flipV;
	}

	/** The slide; a group's child or a table's cell shape answers its owner's. */
	public ShapeContainer getContainer() {
		// Example: a shape in a group on a slide has no container of its own, so the group's slide
		// is returned; a shape with a container set answers that one even when it has a parent.
		return container == null && parent != null ? parent.getContainer() : container;
	}

	public void setContainer(ShapeContainer container) {
		this.container = container;
	}

	/** Null for a top-level shape. */
	public DrawingShape getParent() {
		return parent;
	}

	public void setParent(DrawingShape parent) {
		this.parent = parent;
	}

	public ShapeClientData getClientData() {
		return clientData;
	}

	public void setClientData(ShapeClientData clientData) {
		this.clientData = clientData;
	}

	public ShapeText getTextBody() {
		return textBody;
	}

	public void setTextBody(ShapeText textBody) {
		this.textBody = textBody;
	}

	public TextEffect getTextEffect() {
		return textEffect;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	/** A deep copy, not yet on a slide. */
	public DrawingShape copy() {
		// Table is tested first, then group, media and auto shape; any other class is copied as a
		// plain DrawingShape.
		DrawingShape copy = this instanceof Table ? copyTable((Table) this) : this instanceof GroupShape ? new GroupShape()
				: this instanceof MediaShape ? new MediaShape() : this instanceof AutoShape ? new AutoShape() : new DrawingShape();
		// For a table, this copies the table's own bounds and formats onto the grid that copyTable
		// built.
		copyTo(copy);
		if (this instanceof GroupShape) {
			ShapeList children = ((GroupShape) this).getChildren();
			for (int i = 0; i < children.getShapeCount(); i++) {
				// Each child is copied recursively and re-parented to the new group, so nested
				// groups come along whole.
				DrawingShape child = children.getShape(i).copy();
				child.setParent(copy);
				((GroupShape) copy).getChildren().add(child);
			}
		}
		return copy;
	}

	/** Own values only: not children, container or parent. */
	protected void copyTo(DrawingShape copy) {
		// The id is kept, so the copy and the original share it until the caller assigns a new
		// one.
		copy.shapeId = shapeId;
		copy.shapeType = shapeType;
		copy.bounds = new Rectangle(bounds);
		copy.rotation = rotation;
		copy.flipH = flipH;
		copy.flipV = flipV;
		copy.textEffect = textEffect;
		copy.zOrder = zOrder;
		if (clientData != null) {
			ShapeClientData data = new ShapeClientData();
			data.setPlaceholderType(clientData.getPlaceholderType());
			data.setPlaceholderIndex(clientData.getPlaceholderIndex());
			copy.clientData = data;
		}
		if (textBody != null) {
			copy.textBody = new ShapeText(textBody.getTextDocument().copy());
		}
		// Formats are rebuilt field by field, so only the fields named here carry over.
		FillFormat fill = getFillFormat();
		if (fill != null) {
			FillFormat f = new FillFormat();
			f.setFilled(fill.isFilled());
			f.setColor(fill.getColor());
			copy.setFillFormat(f);
		}
		LineFormat line = getLineFormat();
		if (line != null) {
			LineFormat l = new LineFormat();
			l.setStroked(line.isStroked());
			l.setColor(line.getColor());
			l.setWidth(line.getWidth());
			copy.setLineFormat(l);
		}
		TextFrameFormat text = getTextFormat();
		if (text != null) {
			TextFrameFormat t = new TextFrameFormat();
			t.setAnchor(text.getAnchor());
			t.setWrapMode(text.getWrapMode());
			t.setAutoFit(text.isAutoFit());
			t.setInsets(text.getInsets());
			copy.setTextFormat(t);
		}
		BlipFormat blip = getBlipFormat();
		if (blip != null) {
			BlipFormat b = new BlipFormat();
			b.setImageId(blip.getImageId());
			// The crop object is shared; BlipCrop has only final fields.
			b.setCrop(blip.getCrop());
			copy.setBlipFormat(b);
		}
	}

	/**
	 * Builds the same grid sizes and spans, then copies each cell's shape values into the new
	 * table's cells.
	 */
	private static Table copyTable(Table table) {
		Table copy = new Table(gridSizes(table, false), gridSizes(table, true));
		int rows = table.getRowCount(), columns = table.getColumnCount();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				TableCell cell = table.getCell(r, c);
				// Only a cell's top-left grid position copies it; positions covered by its span
				// are skipped.
				if (cell.getRow() == r && cell.getColumn() == c) {
					if (cell.getRowSpan() > 1 || cell.getColumnSpan() > 1) {
						copy.merge(r, c, cell.getRowSpan(), cell.getColumnSpan());
					}
					// copyTo fills the cell shape the new table already made, rather than
					// replacing it.
					cell.getShape().copyTo(copy.getCellShape(r, c));
				}
			}
		}
		return copy;
	}

	/** The table's row heights (or column widths); one where no cell starts, covered by spans only, gets none. */
	private static int[] gridSizes(Table table, boolean columns) {
		// Reads from the grid's far edge backwards: each size is the distance from where its cells
		// start to where the following index starts.
		int n = columns ? table.getColumnCount() : table.getRowCount();
		int end = columns ? table.getGridBounds().width : table.getGridBounds().height;
		int[] sizes = new int[n];
		for (int i = n - 1; i >= 0; i--) {
			int start = end;
			for (int j = 0; j < (columns ? table.getRowCount() : table.getColumnCount()); j++) {
				TableCell cell = columns ? table.getCell(j, i) : table.getCell(i, j);
				if ((columns ? cell.getColumn() : cell.getRow()) == i) {
					start = columns ? cell.getBounds(table).x : cell.getBounds(table).y;
				}
			}
			// Example: rows starting at y 0, 40 and 100 in a grid 150 high get 40, 60 and 50; if
			// no cell starts in row 1, row 1 gets 0 and row 0 gets 100.
			sizes[i] = end - start;
			end = start;
		}
		return sizes;
	}
}
