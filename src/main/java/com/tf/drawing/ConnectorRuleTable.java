package com.tf.drawing;

import java.util.ArrayList;

/**
 * The connector rules of a slide.
 */
public class ConnectorRuleTable {

	private final ArrayList<ConnectorRule> rules = new ArrayList<>();

	public void addRule(ConnectorRule rule) {
		rules.add(rule);
	}

	/** The rule of the given connector, or null when it is not connected. */
	public ConnectorRule findRule(int connectorId) {
		for (ConnectorRule rule : rules) {
			if (rule.getConnectorId() == connectorId) {
				return rule;
			}
		}
		return null;
	}
}
