package com.tf.drawing;

import java.awt.Rectangle;

/** Bounds stored on a shape by its owner, in master units. */
public class ClientBounds extends Rectangle {

	public ClientBounds(Rectangle bounds) {
		super(bounds);
	}
}
