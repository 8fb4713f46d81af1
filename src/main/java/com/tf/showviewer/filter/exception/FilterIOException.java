package com.tf.showviewer.filter.exception;

import java.io.IOException;

/** A filter failure caused by input or output. */
public class FilterIOException extends FilterException {

    public FilterIOException() {
    }

    public FilterIOException(IOException cause) {
        super(cause);
    }
}
