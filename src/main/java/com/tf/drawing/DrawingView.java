/*
 * Declares a memberless interface that ShapeContainer returns as its container view.
 */
package com.tf.drawing;

public interface DrawingView {
}
