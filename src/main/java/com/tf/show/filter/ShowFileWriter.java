package com.tf.show.filter;

import com.tf.io.XFile;

import java.io.IOException;

/**
 * Writes a presentation to a file of one format.
 */
public interface ShowFileWriter {

	void write(XFile destination) throws IOException;
}
