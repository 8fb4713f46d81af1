/*
 * Event object carrying a typed change between two int values from a filter source; for SLIDE
 * events these are the old and new slide, with old -1 at the start.
 */
package com.tf.showviewer.filter.event;

import java.util.EventObject;

public class FilterEvent extends EventObject {

	private final FilterEventType type;
	private final int oldValue, newValue;

	public FilterEvent(Object source, FilterEventType type, int oldValue, int newValue) {
		super(source);
		this.type = type;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public FilterEventType getType() {
		return type;
	}

	public int getOldValue() {
		return oldValue;
	}

	public int getNewValue() {
		return newValue;
	}
}
