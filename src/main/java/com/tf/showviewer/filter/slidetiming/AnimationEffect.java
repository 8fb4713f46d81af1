/*
 * Describes one slide animation effect: how it starts, its type, its preset number, its target
 * shape and an optional trigger shape. Its display name is looked up through a resource key built
 * from the type and preset.
 */
package com.tf.showviewer.filter.slidetiming;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.common.ShowResources;
import com.tf.showviewer.filter.slidetiming.type.AnimationType;

public class AnimationEffect {

	public enum StartType {
		Click, WithPrevious, AfterPrevious
	}

	private final StartType startType;
	private final AnimationType animationType;
	private final int presetId;
	private final DrawingShape shape;
	private final DrawingShape triggerShape;

	public AnimationEffect(StartType startType, AnimationType animationType, int presetId, DrawingShape shape,
			DrawingShape triggerShape) {
		this.startType = startType;
		this.animationType = animationType;
		this.presetId = presetId;
		this.shape = shape;
		this.triggerShape = triggerShape;
	}

	public StartType getStartType() {
		return startType;
	}

	public AnimationType getAnimationType() {
		return animationType;
	}

	public DrawingShape getShape() {
		return shape;
	}

	/** Null in the main sequence. */
	public DrawingShape getTriggerShape() {
		return triggerShape;
	}

	/** The English name of the preset (e.g. "Fade"), or "Custom". */
	public String getEffectName() {
		// The key uses name(), the enum constant name, not the getName label; e.g. Entrance with
		// preset 10 gives IDS_EFFECT_Entrance_10.
		String key = "IDS_EFFECT_" + animationType.name() + "_" + presetId;
		String name = ShowResources.getString(key);
		// When the returned text equals the key itself, no name is taken to exist and Custom is
		// returned.
		return name.equals(key) ? "Custom" : name;
	}
}
