package com.tf.common.util;

/**
 * The platform the program runs on: always a desktop program, never embedded in another host.
 */
public class PlatformUtils {

	public static boolean isEmbedded() {
		return false;
	}
}
