package com.tf.drawing;

/**
 * The visible part of a picture as fractions of the image: left and top are insets, right and
 * bottom are edge positions, so (0, 0, 1, 1) is uncropped.
 */
public class BlipCrop {

	private final double left;
	private final double top;
	private final double right;
	private final double bottom;

	public BlipCrop(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public double getLeft() {
		return left;
	}

	public double getTop() {
		return top;
	}

	public double getRight() {
		return right;
	}

	public double getBottom() {
		return bottom;
	}
}
