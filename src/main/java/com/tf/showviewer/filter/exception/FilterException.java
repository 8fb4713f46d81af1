/*
 * Checked base exception for filter failures, created with no detail, with a message, or with a
 * wrapped cause.
 */
package com.tf.showviewer.filter.exception;

public class FilterException extends Exception {

    public FilterException() {
    }

    public FilterException(String message) {
        super(message);
    }

    public FilterException(Throwable cause) {
        super(cause);
    }
}
