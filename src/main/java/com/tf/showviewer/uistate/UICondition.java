package com.tf.showviewer.uistate;

/** A named condition of the window's state that enables actions. */
public interface UICondition {

	boolean isMet();
}
