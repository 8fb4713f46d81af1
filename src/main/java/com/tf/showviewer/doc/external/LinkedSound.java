package com.tf.showviewer.doc.external;

import java.net.URI;

/**
 * A sound file linked, not embedded.
 */
public class LinkedSound extends LinkedMedia {

	public LinkedSound(URI uri) {
		super(uri);
	}
}
