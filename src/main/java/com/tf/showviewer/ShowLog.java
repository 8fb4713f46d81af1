/*
 * Sends messages to the java.util.logging logger named "Show"; the two-argument warn prefixes the
 * tag as "tag: message".
 */
package com.tf.showviewer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShowLog {

	private static final Logger LOGGER = Logger.getLogger("Show");

	public static void error(String message) {
		LOGGER.severe(message);
	}

	public static void warn(String message) {
		LOGGER.warning(message);
	}

	public static void warn(String tag, String message) {
		LOGGER.warning(tag + ": " + message);
	}

	public static void error(Throwable error) {
		// The stack trace goes with the record.
		LOGGER.log(Level.SEVERE, String.valueOf(error), error);
	}
}
