package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

/** Options of a DrawingML export; the writers use the defaults. */
public class ShowExportConfig {
}
