/*
 * Page exporter with no overrides, so the inherited page export runs as it is.
 */
package com.tf.show.filter.htmlwriter;

public class NosExporter extends PageExporter {
}
