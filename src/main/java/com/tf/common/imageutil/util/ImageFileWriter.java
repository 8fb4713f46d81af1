/*
 * Writes a picture to a file through ImageIO as JPEG (type 1) or PNG (type 4). It throws
 * IOException for any other type, or when ImageIO has no writer.
 */
package com.tf.common.imageutil.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageFileWriter {

	public static void write(BufferedImage image, String path, int type) throws IOException {
		if (type != 1 && type != 4) {
			throw new IOException("Unsupported picture type " + type);
		}
		BufferedImage out = image;
		if (type == 1 && image.getColorModel().hasAlpha()) {
			// JPEG keeps no transparency: the picture goes on white
			out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = out.createGraphics();
			g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
			g.dispose();
		}
		// ImageIO.write returns false rather than throwing when no writer fits.
		if (!ImageIO.write(out, type == 1 ? "jpg" : "png", new File(path))) {
			throw new IOException("No writer for " + path);
		}
	}
}
