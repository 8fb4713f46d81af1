package com.tf.drawing;

/** A view that shows and edits shapes: what the drawing commands act on. */
public interface DrawingView {
}
