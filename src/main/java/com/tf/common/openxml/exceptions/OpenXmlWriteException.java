package com.tf.common.openxml.exceptions;

/** A failure while writing an Open XML package. */
public class OpenXmlWriteException extends Exception {
}
