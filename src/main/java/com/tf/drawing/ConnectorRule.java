package com.tf.drawing;

/** Joins the ends of a connector to connection sites of other shapes; a site of -1 leaves that end free. */
public class ConnectorRule {

	private final int connectorId;
	private final int startShapeId;
	private final int startSite;
	private final int endShapeId;
	private final int endSite;

	public ConnectorRule(int connectorId, int startShapeId, int startSite, int endShapeId, int endSite) {
		this.connectorId = connectorId;
		this.startShapeId = startShapeId;
		this.startSite = startSite;
		this.endShapeId = endShapeId;
		this.endSite = endSite;
	}

	public int getConnectorId() {
		return connectorId;
	}

	public int getStartShapeId() {
		return startShapeId;
	}

	public int getStartSite() {
		return startSite;
	}

	public int getEndShapeId() {
		return endShapeId;
	}

	public int getEndSite() {
		return endSite;
	}
}
