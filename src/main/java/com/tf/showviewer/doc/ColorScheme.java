package com.tf.showviewer.doc;

import java.awt.Color;
import java.util.Arrays;

/** The twelve theme colours: dk1, lt1, dk2, lt2, accent1 to accent6, hlink, folHlink. */
public class ColorScheme {

	private final Color[] colors;

	public ColorScheme(Color[] colors) {
		this.colors = colors.clone();
	}

	public Color[] getColors() {
		return colors.clone();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ColorScheme && Arrays.equals(colors, ((ColorScheme) other).colors);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(colors);
	}
}
