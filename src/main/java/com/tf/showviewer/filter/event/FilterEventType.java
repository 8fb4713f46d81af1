package com.tf.showviewer.filter.event;

public enum FilterEventType {
	/** From slide old value (-1 at the start) to slide new value. */
	SLIDE
}
