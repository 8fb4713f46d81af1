package com.tf.drawing;

import java.awt.Insets;

/** Text layout of a shape; insets in master units. */
public class TextFrameFormat {

	private int anchor;
	private int wrapMode;
	private boolean autoFit;
	private Insets insets = new Insets(36, 72, 36, 72);
	private int textRotation;

	/** 0 top, 1 middle, 2 bottom (3 to 5 the same, centred horizontally). */
	public int getAnchor() {
		return anchor;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	/** 0 wraps at the shape's width; anything else does not wrap. */
	public int getWrapMode() {
		return wrapMode;
	}

	public void setWrapMode(int wrapMode) {
		this.wrapMode = wrapMode;
	}

	public boolean isAutoFit() {
		return autoFit;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public Insets getInsets() {
		return (Insets) insets.clone();
	}

	public void setInsets(Insets insets) {
		this.insets = (Insets) insets.clone();
	}

	public void setTextRotation(int textRotation) {
		this.textRotation = textRotation;
	}
}
