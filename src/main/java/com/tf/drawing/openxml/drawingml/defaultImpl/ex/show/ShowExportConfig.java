/*
 * Empty type passed to the export factory and model constructors.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

public class ShowExportConfig {
}
