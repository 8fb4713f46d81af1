/*
 * Saves a whole presentation to a given destination in one call.
 */
package com.tf.show.filter;

import com.tf.io.XFile;

import java.io.IOException;

public interface ShowFileWriter {

	void write(XFile destination) throws IOException;
}
