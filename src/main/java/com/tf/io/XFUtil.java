/*
 * Wraps a new FileInputStream on the file; closing the returned source closes it.
 */
package com.tf.io;

import java.io.FileInputStream;
import java.io.IOException;

public class XFUtil {

    public static XInputSource openSource(XFile file) throws IOException {
        return new XInputSource(new FileInputStream(file));
    }
}
