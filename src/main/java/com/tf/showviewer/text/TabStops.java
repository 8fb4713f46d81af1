/*
 * An ordered list of tab stops kept in insertion order; duplicates and unsorted positions stay as
 * given.
 */
package com.tf.showviewer.text;

import java.util.ArrayList;
import java.util.List;

public class TabStops {

	private final List<TabStop> tabs = new ArrayList<>();

	public void addTab(TabStop tab) {
		tabs.add(tab);
	}

	public int getTabCount() {
		return tabs.size();
	}

	public TabStop getTab(int index) {
		return tabs.get(index);
	}
}
