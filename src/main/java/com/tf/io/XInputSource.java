/*
 * Wraps a caller's input stream; getInputStream returns that same stream and close closes it.
 */
package com.tf.io;

import java.io.IOException;
import java.io.InputStream;

public class XInputSource {

    private final InputStream in;

    public XInputSource(InputStream in) {
        this.in = in;
    }

    public InputStream getInputStream() {
        return in;
    }

    public void close() throws IOException {
        in.close();
    }
}
