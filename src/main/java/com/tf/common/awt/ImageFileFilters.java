/*
 * Supplies the PNG and JPEG filter rows, description first, then extension.
 */
package com.tf.common.awt;

public class ImageFileFilters {

	public static String[][] getFilters() {
		return new String[][] {{"PNG Image (*.png)", "png"}, {"JPEG Image (*.jpg)", "jpg"}};
	}
}
