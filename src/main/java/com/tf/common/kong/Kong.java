package com.tf.common.kong;

import java.awt.Graphics;

/** The content of a program window. */
public interface Kong {

	KongWindow getKongWindow();

	Graphics getGraphics();
}
