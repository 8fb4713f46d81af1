/*
 * Returns the JVM's current default locale each time it is asked.
 */
package com.tf.common.i18n;

import java.util.Locale;

public class LocaleUtil {

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
