/*
 * A checked exception adding nothing to Exception: no fields and no constructors.
 */
package com.tf.common.openxml.exceptions;

public class OpenXmlFormatException extends Exception {
}
