/*
 * Wraps a media id in a public info holder; only classes in this package can create one.
 */
package com.tf.showviewer.doc.drawingmodel;

public class MediaData {

	private final MediaInfo info = new MediaInfo();

	MediaData(Integer mediaId) {
		info.mediaId = mediaId;
	}

	public MediaInfo getMediaInfo() {
		return info;
	}

	public static class MediaInfo {
		public Integer mediaId;
	}
}
