/*
 * An interface with no methods; implementing it adds only the type.
 */
package com.tf.common.api;

public interface DocumentApi {
}
