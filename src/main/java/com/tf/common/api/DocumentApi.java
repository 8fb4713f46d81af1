package com.tf.common.api;

/** A caller program's handle on an open document window. */
public interface DocumentApi {
}
