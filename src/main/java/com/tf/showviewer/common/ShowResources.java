/*
 * Loads show.properties once, when the class initialises, and answers each key's string, or the
 * key itself when no entry matches it.
 */
package com.tf.showviewer.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ShowResources {

	private static final Properties STRINGS = new Properties();

	static {
		try (InputStream in = ShowResources.class.getResourceAsStream("show.properties")) {
			STRINGS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getString(String key) {
		return STRINGS.getProperty(key, key);
	}
}
