/*
 * An external object that points at media through a URI fixed at construction.
 */
package com.tf.showviewer.doc.external;

import java.net.URI;

public class LinkedMedia extends ExternalObject {

	private final URI uri;

	public LinkedMedia(URI uri) {
		this.uri = uri;
	}

	public URI getUri() {
		return uri;
	}
}
