/*
 * Reads a presentation from an input source; after a load, getDocumentProperties answers the
 * summary properties that were read.
 */
package com.tf.showviewer.filter;

import com.tf.io.XInputSource;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.exception.FilterException;

public abstract class DocumentFilter {

	public abstract PresentationDocument load(XInputSource source) throws FilterException;

	public abstract DocumentProperties getDocumentProperties();
}
