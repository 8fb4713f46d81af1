/*
 * Static helpers for file paths, shape bounds, file-chooser filter tables, a plain text document,
 * and a picture counter held in one static field for the whole program.
 */
package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.text.ShowTextDocument;

import java.awt.Rectangle;
import java.io.File;

public class ShowFileUtil {

	private static int pictureNumber = 1;

	/** The directory (with trailing separator) and the name. */
	public static String[] splitPath(String path) {
		// On Unix, "/a/b.png" cuts at 3 into "/a/" and "b.png"; a path without the separator gives
		// "" and the whole path.
		int cut = path.lastIndexOf(File.separatorChar) + 1;
		return new String[] {path.substring(0, cut), path.substring(cut)};
	}

	/** A group's children scale with it; about the slide's origin. */
	public static void applyScale(DrawingShape shape, double scale) {
		if (scale == 1) {
			return;
		}
		// Each of x, y, width and height is multiplied and rounded on its own: x 10 at scale 1.5
		// becomes 15.
		Rectangle b = shape.getBounds();
		shape.setBounds(new Rectangle((int) Math.round(b.x * scale), (int) Math.round(b.y * scale),
				(int) Math.round(b.width * scale), (int) Math.round(b.height * scale)));
	}

	public static String[][] getMovieFilters() {
		return new String[][] {{"Movie files (*.mp4, *.avi, *.mov, *.mpg, *.wmv)", "mp4", "avi", "mov", "mpg", "mpeg", "wmv"}};
	}

	public static String[][] getSoundFilters() {
		return new String[][] {{"Sound files (*.wav, *.mp3, *.mid, *.aif)", "wav", "mp3", "mid", "midi", "aif", "aiff"}};
	}

	/** The last argument names no master style here. */
	public static ShowTextDocument createTextDocument(PresentationDocument document, int textType, int masterStyle) {
		return new ShowTextDocument(textType);
	}

	public static int getPictureNumberSuffix() {
		return pictureNumber;
	}

	public static void incrementPictureNumber() {
		pictureNumber++;
	}
}
