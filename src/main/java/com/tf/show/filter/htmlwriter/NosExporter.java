package com.tf.show.filter.htmlwriter;

/** The "nos" and "ndx" pages: an index and a page per slide. */
public class NosExporter extends PageExporter {
}
