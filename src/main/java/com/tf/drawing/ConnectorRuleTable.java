/*
 * Keeps connector rules in insertion order; findRule returns the first rule with the id, or null.
 */
package com.tf.drawing;

import java.util.ArrayList;

public class ConnectorRuleTable {

	private final ArrayList<ConnectorRule> rules = new ArrayList<>();

	public void addRule(ConnectorRule rule) {
		rules.add(rule);
	}

	public ConnectorRule findRule(int connectorId) {
		for (ConnectorRule rule : rules) {
			if (rule.getConnectorId() == connectorId) {
				return rule;
			}
		}
		return null;
	}
}
