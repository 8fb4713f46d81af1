/*
 * Filter exception that wraps an IOException as its cause, or carries none.
 */
package com.tf.showviewer.filter.exception;

import java.io.IOException;

public class FilterIOException extends FilterException {

    public FilterIOException() {
    }

    public FilterIOException(IOException cause) {
        super(cause);
    }
}
