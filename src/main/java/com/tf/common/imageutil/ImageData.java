package com.tf.common.imageutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The bytes of a picture and its type: 1 JPEG, 2 GIF, 3 BMP, 4 PNG. */
public class ImageData {

	private final byte[] data;
	private final int imageType;
	private BufferedImage image;

	public ImageData(byte[] data, int imageType) {
		this.data = data;
		this.imageType = imageType;
	}

	public byte[] getData() {
		return data;
	}

	public int getImageType() {
		return imageType;
	}

	/** Null when Java cannot decode it. */
	public BufferedImage getImage() {
		if (image == null) {
			try {
				image = ImageIO.read(new ByteArrayInputStream(data));
			} catch (IOException e) {
				image = null;
			}
		}
		return image;
	}

	public int getWidth() {
		return getImage() == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return getImage() == null ? 0 : image.getHeight();
	}
}
