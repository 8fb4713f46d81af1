/*
 * Keeps pictures in a list and addresses them by 1-based positions.
 */
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

import java.util.ArrayList;

/** The pictures of a document; ids start at 1. */
public class ImageContainer {

	private final ArrayList<ImageData> images = new ArrayList<>();

	public int addImage(ImageData image) {
		images.add(image);
		return images.size();
	}

	public ImageData getImage(int imageId) {
		// Zero, negative or too-large ids give null instead of throwing.
		return imageId > 0 && imageId <= images.size() ? images.get(imageId - 1) : null;
	}
}
