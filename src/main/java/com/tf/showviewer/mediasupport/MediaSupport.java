/*
 * Creates and checks media shapes. createMediaShape validates the path, then builds a shape that
 * points at a new local-file external object, and gives it a picture through registerImages.
 * registerImages stores a generated light-grey 32×32 PNG whenever the shape's image is missing.
 * prepare checks that a local media file is still readable, and showImportError reports a failed
 * insert in a dialog.
 */
package com.tf.showviewer.mediasupport;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.BlipFormat;
import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.LocalMediaFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class MediaSupport {

	/** Gives the media shape a picture in the document's store: a blank placeholder when it has none there. */
	public static void registerImages(PresentationDocument document, MediaShape shape) {
		BlipFormat blip = shape.getBlipFormat();
		// The blip is replaced not only when absent but also when its id finds no image in the
		// store.
		if (blip == null || document.getImageStore().getImage(blip.getImageId()) == null) {
			blip = new BlipFormat();
			blip.setImageId(document.getImageStore().addImage(blankPicture()));
			shape.setBlipFormat(blip);
		}
	}

	/** A media shape showing the file (linked, not embedded) with a blank picture. */
	public static MediaShape createMediaShape(PresentationDocument document, MediaType type, String path)
			throws MediaImportException {
		File file = new File(path);
		// isFile is false both for directories and for missing paths; either ends in
		// MediaImportException before anything is added to the document.
		if (!file.isFile()) {
			throw new MediaImportException("No media file " + path);
		}
		MediaShape shape = new MediaShape();
		shape.setShapeType(75);
		shape.setVideo(type == MediaType.Video);
		// The document returns an index for the new external object, and the shape keeps it as its
		// media index, which prepare later looks up.
		shape.setMediaIndex(document.addExternalObject(new LocalMediaFile(file.toURI())));
		registerImages(document, shape);
		return shape;
	}

	public static void prepare(ShowDocument document, MediaShape shape) throws MediaImportException {
		ExternalObject media = document.getShowDocument().getExternalObject(shape.getMediaIndex());
		// Only local media files are tested for readability; any other kind of external object
		// passes without a check.
		if (media instanceof LocalMediaFile && !new File(((LocalMediaFile) media).getUri()).canRead()) {
			throw new MediaImportException("Cannot read " + ((LocalMediaFile) media).getUri());
		}
	}

	public static void showImportError(MediaType type, Component parent) {
		JOptionPane.showMessageDialog(parent, "The " + (type == MediaType.Video ? "video" : "sound")
				+ " file could not be inserted.", "Insert", JOptionPane.ERROR_MESSAGE);
	}

	private static ImageData blankPicture() {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 32, 32);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// If writing to the in-memory stream throws, the IOException is rethrown unchecked as
			// an IllegalStateException.
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new ImageData(bytes.toByteArray(), 4);
	}
}
