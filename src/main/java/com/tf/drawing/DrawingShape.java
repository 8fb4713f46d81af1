package com.tf.drawing;

import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;

import java.awt.Rectangle;
import java.util.HashMap;

/**
 * A shape of a slide: its type, bounds in master units, transform, formats and text.
 */
public class DrawingShape {

	/** Property keys for hasProperty. */
	public static final String TEXT_FORMAT = "textFormat";
	public static final String FILL_FORMAT = "fillFormat";
	public static final String LINE_FORMAT = "lineFormat";
	public static final String BLIP_FORMAT = "blipFormat";

	/** The bounds of a shape are its own, absolute on the slide. */
	private static final ShapeBoundsProvider BOUNDS = shape -> new Rectangle(shape.bounds);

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

	public boolean hasProperty(String key) {
		return properties.containsKey(key);
	}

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

	public Rectangle getBounds() {
		return new Rectangle(bounds);
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = new Rectangle(bounds);
	}

	public ShapeBoundsProvider getBoundsProvider() {
		return BOUNDS;
	}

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
		return container == null && parent != null ? parent.getContainer() : container;
	}

	public void setContainer(ShapeContainer container) {
		this.container = container;
	}

	/** The group or table that holds this shape, or null for a top-level shape. */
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
}
