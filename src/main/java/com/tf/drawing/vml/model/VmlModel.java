package com.tf.drawing.vml.model;

import java.io.IOException;

/** The markup of a shape or page part, as an export writes it. */
public interface VmlModel {

	/** Appends the markup (and writes the files it refers to). */
	void write(StringBuilder out) throws IOException;
}
