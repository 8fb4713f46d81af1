/*
 * An interface with no methods; classes implement it only for the type.
 */
package com.tf.common.api;

public interface ViewApi {
}
