/*
 * Turns colours into hex text for the HTML pages, ignoring alpha.
 */
package com.tf.show.filter.htmlwriter;

import java.awt.Color;

public class ColorFormatter {

    /** "RRGGBB", upper case. */
    public static String toHexString(Color color) {
        return String.format("%06X", color.getRGB() & 0xFFFFFF);
    }
}
