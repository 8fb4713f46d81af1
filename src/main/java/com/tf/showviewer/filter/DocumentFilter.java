package com.tf.showviewer.filter;

import com.tf.io.XInputSource;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.exception.FilterException;

/**
 * Reads a presentation file into the model.
 */
public abstract class DocumentFilter {

	public abstract PresentationDocument load(XInputSource source) throws FilterException;

	/** The properties of the document last loaded. */
	public abstract DocumentProperties getDocumentProperties();
}
