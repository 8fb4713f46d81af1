package com.tf.showviewer.doc;

/**
 * A slide layout, the pattern that slides of one kind follow.
 */
public class LayoutSlide extends Slide {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isMaster() {
		return false;
	}
}
