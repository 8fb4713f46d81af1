package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.AutoShape;

/**
 * A video or sound on a slide, shown as a picture frame; its media is an external object.
 */
public class MediaShape extends AutoShape {

	private Integer mediaIndex;
	private boolean video;

	/** The index of the media's external object in the document. */
	public Integer getMediaIndex() {
		return mediaIndex;
	}

	public boolean isVideo() {
		return video;
	}
}
