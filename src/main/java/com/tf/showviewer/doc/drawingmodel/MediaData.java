package com.tf.showviewer.doc.drawingmodel;

/** The media of a media shape: its id, the index of its external object. */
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
