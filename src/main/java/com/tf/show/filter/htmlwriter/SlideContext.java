package com.tf.show.filter.htmlwriter;

/** Where a page's models put their files: the folder, and its path as the page refers to it. */
public record SlideContext(String filesDir, String filesUrl) {
}
