package com.tf.common.openxml.exceptions;

/** An Open XML part whose content is not valid. */
public class OpenXmlFormatException extends Exception {
}
