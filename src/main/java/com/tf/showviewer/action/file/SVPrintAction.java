package com.tf.showviewer.action.file;

import com.tf.showviewer.action.ShowAction;

import java.util.ArrayList;
import java.util.List;

/** Its conditions are kept in their own list. */
public abstract class SVPrintAction extends ShowAction {

	protected ArrayList<String> printConditionKeys;

	@Override
	public List<String> getConditionKeys() {
		return printConditionKeys == null ? new ArrayList<>() : printConditionKeys;
	}
}
