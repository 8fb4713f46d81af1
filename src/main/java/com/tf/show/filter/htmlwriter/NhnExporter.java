/*
 * Page exporter adding nothing of its own; pages are written as HtmlPageWriter writes them.
 */
package com.tf.show.filter.htmlwriter;

public class NhnExporter extends PageExporter {
}
