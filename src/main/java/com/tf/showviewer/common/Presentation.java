package com.tf.showviewer.common;

import com.tf.showviewer.doc.PresentationDocument;

/**
 * What hands out the presentation model it holds.
 */
public interface Presentation {

	PresentationDocument getDocument();
}
