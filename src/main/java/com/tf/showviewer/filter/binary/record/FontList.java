/*
 * Maps font names to stable indices: each name keeps the position where it was first added.
 */
package com.tf.showviewer.filter.binary.record;

import java.util.ArrayList;
import java.util.List;

public class FontList {

	private final List<String> names = new ArrayList<>();

	public String getFontName(int index) {
		return index >= 0 && index < names.size() ? names.get(index) : null;
	}

	public int getFontIndex(String name) {
		int index = names.indexOf(name);
		// An unseen name is appended, so its index is the old size, e.g. 3 for a fourth name.
		if (index < 0) {
			names.add(name);
			index = names.size() - 1;
		}
		return index;
	}
}
