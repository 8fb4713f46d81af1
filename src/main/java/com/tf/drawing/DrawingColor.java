package com.tf.drawing;

import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.Slide;

import java.awt.Color;

/** A stored colour reference: 0x00RRGGBB, or SCHEME | i for colour i of the slide's colour scheme. */
public class DrawingColor {

	public static final int SCHEME = 0x08000000;

	private final int colorRef;

	public DrawingColor(int colorRef) {
		this.colorRef = colorRef;
	}

	public Color resolve(DrawingShape shape) {
		if ((colorRef & SCHEME) != 0) {
			ShapeContainer container = shape.getContainer();
			ColorScheme scheme = container instanceof Slide ? ((Slide) container).getEffectiveColorScheme() : null;
			if (scheme != null) {
				return scheme.getColors()[(colorRef & 0xFF) % scheme.getColors().length];
			}
			return Color.BLACK;
		}
		return new Color(colorRef & 0xFFFFFF);
	}
}
