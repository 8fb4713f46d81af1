package com.tf.show.filter.htmlwriter;

/** The "nhn" pages: an index and a page per slide. */
public class NhnExporter extends PageExporter {
}
