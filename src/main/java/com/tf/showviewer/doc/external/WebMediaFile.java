package com.tf.showviewer.doc.external;

import java.net.URI;

/**
 * A video or sound on the web.
 */
public class WebMediaFile extends LinkedMedia {

	public WebMediaFile(URI uri) {
		super(uri);
	}
}
