package com.tf.show.uistate;

import com.tf.showviewer.uistate.UIState;

/**
 * The state of the delete-slide action: whether the selected slides may be deleted.
 */
public class DeleteSlideState extends UIState {

	public DeleteSlideState(boolean deletable) {
		super(deletable);
	}

	public boolean isDeletable() {
		return isActionEnabled();
	}
}
