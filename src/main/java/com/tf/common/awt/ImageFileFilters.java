package com.tf.common.awt;

/** The file filters (description, extensions) of the picture formats the editor writes. */
public class ImageFileFilters {

	public static String[][] getFilters() {
		return new String[][] {{"PNG Image (*.png)", "png"}, {"JPEG Image (*.jpg)", "jpg"}};
	}
}
