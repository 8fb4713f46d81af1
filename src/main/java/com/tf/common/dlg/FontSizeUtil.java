package com.tf.common.dlg;

public class FontSizeUtil {

	/** Whole points of e.g. "18pt" or "10.5 pt". */
	public static int toPoints(String text) {
		return Math.round(Float.parseFloat(text.replaceAll("[^0-9.]", "")));
	}
}
