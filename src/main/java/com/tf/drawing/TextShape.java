/*
 * Declares a memberless interface that serves only as a type marker.
 */
package com.tf.drawing;

public interface TextShape {
}
