package com.tf.drawing;

/** A shape that can hold text. */
public interface TextShape {
}
