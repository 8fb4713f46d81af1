/*
 * Keeps one SelectShapesHandler on a component: a new one replaces the previous listeners, is
 * registered for mouse and motion events, then installed.
 */
package com.tf.drawing.handler;

import javax.swing.JComponent;

public class HandlerManager {

	private final JComponent view;
	private SelectShapesHandler handler;

	public HandlerManager(JComponent view) {
		this.view = view;
	}

	public void setHandler(SelectShapesHandler handler) {
		if (this.handler != null) {
			view.removeMouseListener(this.handler);
			view.removeMouseMotionListener(this.handler);
		}
		this.handler = handler;
		view.addMouseListener(handler);
		view.addMouseMotionListener(handler);
		handler.install();
	}
}
