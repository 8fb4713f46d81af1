/*
 * Page exporter that keeps the inherited multi-page export unchanged.
 */
package com.tf.show.filter.htmlwriter;

public class DefaultExporter extends PageExporter {
}
