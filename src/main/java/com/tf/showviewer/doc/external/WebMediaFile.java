/*
 * Linked media addressed by a web URI; unlike LocalMediaFile, it is not a LinkedSound.
 */
package com.tf.showviewer.doc.external;

import java.net.URI;

public class WebMediaFile extends LinkedMedia {

	public WebMediaFile(URI uri) {
		super(uri);
	}
}
