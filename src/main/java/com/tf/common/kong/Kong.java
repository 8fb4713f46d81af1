/*
 * Declares getters for a KongWindow and a Graphics context, nothing else.
 */
package com.tf.common.kong;

import java.awt.Graphics;

public interface Kong {

	KongWindow getKongWindow();

	Graphics getGraphics();
}
