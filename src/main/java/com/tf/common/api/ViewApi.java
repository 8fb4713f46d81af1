package com.tf.common.api;

/**
 * A view of a document that a caller's program holds.
 */
public interface ViewApi {
}
