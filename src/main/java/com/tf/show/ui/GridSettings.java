package com.tf.show.ui;

/** The pane's grid settings: whether moved shapes snap to the grid. */
public class GridSettings {

	private boolean snapToGrid;

	public boolean isSnapToGrid() {
		return snapToGrid;
	}

	public void setSnapToGrid(boolean snapToGrid) {
		this.snapToGrid = snapToGrid;
	}
}
