package com.tf.show.filter.htmlwriter;

public interface HtmlOptionKeys {

	/** The kind of pages: "default", "nos", "ndx", "blog", "nhn", "tfoutline" or "tfblog". */
	String SAVE_PAGE_TYPE = "savePageType";
}
