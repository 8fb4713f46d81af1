/*
 * Holds the pane's snap-to-grid switch, which is off until set.
 */
package com.tf.show.ui;

public class GridSettings {

	private boolean snapToGrid;

	public boolean isSnapToGrid() {
		return snapToGrid;
	}

	public void setSnapToGrid(boolean snapToGrid) {
		this.snapToGrid = snapToGrid;
	}
}
