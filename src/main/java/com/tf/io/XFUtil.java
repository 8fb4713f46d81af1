package com.tf.io;

import java.io.FileInputStream;
import java.io.IOException;

/** File helpers. */
public class XFUtil {

    /** Opens the file for reading; a missing or unreadable file throws. */
    public static XInputSource openSource(XFile file) throws IOException {
        return new XInputSource(new FileInputStream(file));
    }
}
