/*
 * Gives access to the presentation document that an implementing object holds.
 */
package com.tf.showviewer.common;

import com.tf.showviewer.doc.PresentationDocument;

public interface Presentation {

	PresentationDocument getDocument();
}
