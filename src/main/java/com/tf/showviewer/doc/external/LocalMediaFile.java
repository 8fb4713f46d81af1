package com.tf.showviewer.doc.external;

import java.net.URI;

/**
 * A video or sound file on this machine.
 */
public class LocalMediaFile extends LinkedMedia {

	public LocalMediaFile(URI uri) {
		super(uri);
	}
}
