/*
 * A java.io.File built from a path string, adding no behaviour.
 */
package com.tf.io;

import java.io.File;

public class XFile extends File {

    public XFile(String path) {
        super(path);
    }
}
