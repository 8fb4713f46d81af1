package com.tf.showviewer.uistate;

/** The state an action is updated with: whether all its conditions are met. */
public class UIState {

	private final boolean enabled;

	public UIState(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isActionEnabled() {
		return enabled;
	}
}
