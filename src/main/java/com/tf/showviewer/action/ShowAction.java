/*
 * Base for menu actions: the enabled state follows UI state updates, the selected state is kept
 * under SELECTED_KEY, and the target application comes from the event or from the bound one.
 */
package com.tf.showviewer.action;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class ShowAction extends AbstractAction {

	protected ArrayList<String> conditionKeys;

	private IShowApplication application;

	protected ShowAction() {
		// This is called from the base constructor, so a subclass override runs before that
		// subclass's own field initialisers.
		initConditions();
	}

	protected void initConditions() {
	}

	public List<String> getConditionKeys() {
		// A null list yields a fresh empty list on each call, so adding to the result stores
		// nothing.
		return conditionKeys == null ? new ArrayList<>() : conditionKeys;
	}

	public void setApplication(IShowApplication application) {
		this.application = application;
	}

	/** The event's source when it is an application, else the window's application the action is bound to. */
	protected IShowApplication getApplication(ActionEvent e) {
		return e != null && e.getSource() instanceof IShowApplication ? (IShowApplication) e.getSource() : application;
	}

	public synchronized void updateState(UIState state) {
		if (isEnabled() != state.isActionEnabled()) {
			setEnabled(state.isActionEnabled());
		}
	}

	public void setSelectedState(boolean selected) {
		putValue(Action.SELECTED_KEY, selected);
	}
}
