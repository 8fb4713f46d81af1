package com.tf.common.dlg;

/**
 * Reads font sizes typed as text.
 */
public class FontSizeUtil {

	/** The size in whole points of a text such as "18pt" or "10.5 pt". */
	public static int toPoints(String text) {
		return Math.round(Float.parseFloat(text.replaceAll("[^0-9.]", "")));
	}
}
