/*
 * Keeps a document's media shapes in a list without duplicates and reports how a media item plays.
 * getMediaSource asks the document for the external object at the given id, and the resulting
 * source has a component only when that object is linked media.
 */
package com.tf.showviewer.mediasupport;

import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.LinkedMedia;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class MediaManager {

	private final PresentationDocument document;
	private final List<MediaShape> media = new ArrayList<>();

	public MediaManager(PresentationDocument document) {
		this.document = document;
	}

	public void addMedia(MediaShape shape) {
		// contains compares with equals in a linear scan, so a shape equal to one already listed
		// is not added twice.
		if (!media.contains(shape)) {
			media.add(shape);
		}
	}

	public MediaSource getMediaSource(Integer mediaId) {
		return new MediaSource(document.getExternalObject(mediaId) instanceof LinkedMedia);
	}

	/** What plays a media: a linked file has a component (a blank frame of the default video size). */
	public static class MediaSource {
		private final Component component;

		MediaSource(boolean linked) {
			// Without linked media the component stays null, so callers must handle a null
			// getComponent.
			component = linked ? new JPanel() : null;
			if (linked) {
				component.setPreferredSize(new Dimension(320, 240));
			}
		}

		public Component getComponent() {
			return component;
		}
	}
}
