/*
 * Blog exporter unchanged: one page holding the markup of all exported slides.
 */
package com.tf.show.filter.htmlwriter;

public class TfBlogExporter extends BlogExporter {
}
