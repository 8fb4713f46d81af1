package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/**
 * The state one DrawingML export shares between its shapes.
 */
public class DrawingMLContext {
}
