package com.tf.showviewer.util;

/** Converts lengths between units: 2 master units (576 to the inch), 3 EMU (914400 to the inch). */
public class UnitConverter {

	private static double perInch(int unit) {
		return unit == 3 ? 914400 : 576;
	}

	public static int convert(int value, int fromUnit, int toUnit) {
		return (int) Math.round(value * perInch(toUnit) / perInch(fromUnit));
	}

	public static float convert(float value, int fromUnit, int toUnit) {
		return (float) (value * perInch(toUnit) / perInch(fromUnit));
	}
}
