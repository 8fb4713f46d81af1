/*
 * An action's enabled flag, fixed when the state is constructed.
 */
package com.tf.showviewer.uistate;

public class UIState {

	private final boolean enabled;

	public UIState(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isActionEnabled() {
		return enabled;
	}
}
