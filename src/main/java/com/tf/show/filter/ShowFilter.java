/*
 * Base for filters that convert a presentation document and save it. Events go to the listener
 * from getListener, which returns null here, so fireEvent drops them unless a subclass overrides
 * it.
 */
package com.tf.show.filter;

import com.tf.io.XFile;
import com.tf.showviewer.ApplicationHandler;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.event.FilterEvent;

import java.io.IOException;

public abstract class ShowFilter {

	protected PresentationDocument doc;

	/** False when there was nothing to convert. */
	public abstract boolean convert() throws IOException;

	public abstract void save(XFile destinationFile) throws IOException;

	public ApplicationHandler getListener() {
		return null;
	}

	protected void fireEvent(FilterEvent event) {
		if (getListener() != null) {
			getListener().handleEvent(event);
		}
	}
}
