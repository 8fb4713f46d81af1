/*
 * A linked media object for sound, adding nothing to its URI.
 */
package com.tf.showviewer.doc.external;

import java.net.URI;

public class LinkedSound extends LinkedMedia {

	public LinkedSound(URI uri) {
		super(uri);
	}
}
