/*
 * Declares an empty type that the export factory constructor accepts.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

public class DrawingMLContext {
}
