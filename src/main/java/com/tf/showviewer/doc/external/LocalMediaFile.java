/*
 * A local linked file; the reader creates one for each linked .pptx video or audio file.
 */
package com.tf.showviewer.doc.external;

import java.net.URI;

public class LocalMediaFile extends LinkedSound {

	public LocalMediaFile(URI uri) {
		super(uri);
	}
}
