/*
 * Common type of the entries in a document's external-object list, which are indexed from 0.
 */
package com.tf.showviewer.doc.external;

public abstract class ExternalObject {
}
