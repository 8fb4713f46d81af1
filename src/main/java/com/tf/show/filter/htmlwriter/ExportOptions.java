/*
 * Keeps string options in a map, with the page-type key preset at construction. setOption replaces
 * earlier values, and getOption gives null for keys never set. The hidden-slides flag is fixed
 * once the options are built.
 */
package com.tf.show.filter.htmlwriter;

import java.util.HashMap;

/** Page type ("default" unless set) and whether hidden slides go too. */
public class ExportOptions {

	private final HashMap<String, String> values = new HashMap<>();
	private final boolean includeHidden;

	public ExportOptions(boolean includeHidden) {
		this.includeHidden = includeHidden;
		values.put(HtmlOptionKeys.SAVE_PAGE_TYPE, "default");
	}

	public String getOption(String key) {
		return values.get(key);
	}

	public void setOption(String key, String value) {
		values.put(key, value);
	}

	public boolean isIncludeHidden() {
		return includeHidden;
	}
}
