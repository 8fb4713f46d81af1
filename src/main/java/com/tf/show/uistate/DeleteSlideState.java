/*
 * A UI state whose enabled flag doubles as the answer to whether a slide is deletable.
 */
package com.tf.show.uistate;

import com.tf.showviewer.uistate.UIState;

public class DeleteSlideState extends UIState {

	public DeleteSlideState(boolean deletable) {
		super(deletable);
	}

	public boolean isDeletable() {
		return isActionEnabled();
	}
}
