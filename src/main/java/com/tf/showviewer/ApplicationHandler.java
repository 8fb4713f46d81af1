/*
 * Declares a single callback through which an application receives filter events.
 */
package com.tf.showviewer;

import com.tf.showviewer.filter.event.FilterEvent;

public interface ApplicationHandler {

	void handleEvent(FilterEvent event);
}
