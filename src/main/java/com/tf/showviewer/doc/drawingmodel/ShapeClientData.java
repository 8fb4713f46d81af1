package com.tf.showviewer.doc.drawingmodel;

/**
 * What a slide adds to a shape: its click and hover actions (external-object indices, -1 media)
 * and its placeholder type and index (-1 none).
 */
public class ShapeClientData {

	private Integer clickAction;
	private Integer hoverAction;
	private int placeholderType = -1;
	private int placeholderIndex = -1;

	public Integer getClickAction() {
		return clickAction;
	}

	public Integer getHoverAction() {
		return hoverAction;
	}

	/** The PPT placeholder code, or -1 when the shape is no placeholder. */
	public int getPlaceholderType() {
		return placeholderType;
	}

	public void setPlaceholderType(int placeholderType) {
		this.placeholderType = placeholderType;
	}

	public int getPlaceholderIndex() {
		return placeholderIndex;
	}

	public void setPlaceholderIndex(int placeholderIndex) {
		this.placeholderIndex = placeholderIndex;
	}
}
