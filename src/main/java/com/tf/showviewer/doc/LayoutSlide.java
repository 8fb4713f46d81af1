package com.tf.showviewer.doc;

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

	/** The nearest master before it in the document's layouts; null for a master. */
	public LayoutSlide getMaster() {
		LayoutSlide master = null;
		if (!isMaster() && getDocument() != null) {
			for (Object layout : getDocument().getLayouts()) {
				if (layout == this) {
					break;
				}
				master = ((LayoutSlide) layout).isMaster() ? (LayoutSlide) layout : master;
			}
		}
		return master;
	}

	/** A master (or a layout without one) answers its own id. */
	public int getLinkedMasterId() {
		return getMaster() == null ? id : getMaster().getId();
	}

	public boolean isReadOnly() {
		return false;
	}
}
