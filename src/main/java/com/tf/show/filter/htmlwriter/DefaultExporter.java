package com.tf.show.filter.htmlwriter;

/** The "default" pages: an index and a page per slide, as Save as HTML writes them. */
public class DefaultExporter extends PageExporter {
}
