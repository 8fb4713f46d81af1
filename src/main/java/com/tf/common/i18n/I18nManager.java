/*
 * Reports the JVM's current default locale; it keeps no locale of its own.
 */
package com.tf.common.i18n;

import java.util.Locale;

public class I18nManager {

	public static Locale getLocale() {
		return Locale.getDefault();
	}
}
