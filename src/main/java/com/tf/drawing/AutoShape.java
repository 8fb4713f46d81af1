/*
 * A DrawingShape that adds nothing beyond also being a TextShape.
 */
package com.tf.drawing;

public class AutoShape extends DrawingShape implements TextShape {
}
