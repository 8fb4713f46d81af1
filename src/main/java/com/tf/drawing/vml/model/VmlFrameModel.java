package com.tf.drawing.vml.model;

import java.util.ArrayList;
import java.util.List;

public abstract class VmlFrameModel implements VmlModel {

	protected final List<VmlModel> models = new ArrayList<>();

	/** Adds a part; null (a shape with no model) is left out. */
	public void add(VmlModel model) {
		if (model != null) {
			models.add(model);
		}
	}
}
