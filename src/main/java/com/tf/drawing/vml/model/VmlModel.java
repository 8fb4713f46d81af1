/*
 * Declares one write method that appends a model's output to a StringBuilder.
 */
package com.tf.drawing.vml.model;

import java.io.IOException;

public interface VmlModel {

	void write(StringBuilder out) throws IOException;
}
