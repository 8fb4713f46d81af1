package com.tf.showviewer;

import com.tf.showviewer.filter.event.FilterEvent;

/** Hears the events of a filter at work. */
public interface ApplicationHandler {

	void handleEvent(FilterEvent event);
}
