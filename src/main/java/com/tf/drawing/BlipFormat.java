/*
 * Holds a picture's image id and crop; the crop starts uncropped, as (0, 0, 1, 1).
 */
package com.tf.drawing;

public class BlipFormat {

	private int imageId;
	private BlipCrop crop = new BlipCrop(0, 0, 1, 1);

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public BlipCrop getCrop() {
		return crop;
	}

	public void setCrop(BlipCrop crop) {
		this.crop = crop;
	}
}
