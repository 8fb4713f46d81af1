/*
 * Models an auto shape that plays a video or a sound. It refers to its media by an index into the
 * document's external objects, and a flag chooses video over sound. getMediaData and getImageFill
 * build new wrapper objects on each call from the current index and picture id, and copyTo carries
 * both fields over to a copy.
 */
package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.Slide;

public class MediaShape extends AutoShape {

	private Integer mediaIndex;
	private boolean video;

	public Integer getMediaIndex() {
		return mediaIndex;
	}

	public void setMediaIndex(Integer mediaIndex) {
		this.mediaIndex = mediaIndex;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	/**
	 * A shape that is not video counts as sound, a new one included.
	 */
	public boolean isSound() {
		return !video;
	}

	public MediaData getMediaData() {
		return new MediaData(mediaIndex);
	}

	/** By its id in the document's image store. */
	public ImageFill getImageFill() {
		// A shape without a blip format answers image index 0.
		return new ImageFill(getBlipFormat() == null ? 0 : getBlipFormat().getImageId());
	}

	public void setSlide(Slide slide) {
		setContainer(slide);
	}

	@Override
	protected void copyTo(DrawingShape copy) {
		super.copyTo(copy);
		((MediaShape) copy).mediaIndex = mediaIndex;
		((MediaShape) copy).video = video;
	}

	public static class ImageFill {
		private final int imageIndex;

		ImageFill(int imageIndex) {
			this.imageIndex = imageIndex;
		}

		public int getImageIndex() {
			return imageIndex;
		}
	}
}
