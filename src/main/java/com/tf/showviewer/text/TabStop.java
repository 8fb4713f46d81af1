package com.tf.showviewer.text;

/** A tab stop: position in master units, alignment 0 left, 1 centre, 2 right, 3 decimal. */
public class TabStop {

	private final float position;
	private final int alignment;

	public TabStop(float position, int alignment) {
		this.position = position;
		this.alignment = alignment;
	}

	public float getPosition() {
		return position;
	}

	public int getAlignment() {
		return alignment;
	}
}
