package com.tf.io;

import java.io.File;

/** A file of the local file system. */
public class XFile extends File {

    public XFile(String path) {
        super(path);
    }
}
