package com.tf.drawing;

/** A plain shape: a preset geometry, text box, line, connector or picture frame. */
public class AutoShape extends DrawingShape implements TextShape {
}
