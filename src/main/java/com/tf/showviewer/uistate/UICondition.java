/*
 * A single test, read through isMet, of whether a condition holds.
 */
package com.tf.showviewer.uistate;

public interface UICondition {

	boolean isMet();
}
