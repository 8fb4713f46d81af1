package com.tf.show.ui.taskpane.xslideshow;

import com.tf.showviewer.filter.slidetiming.AnimationEffect;

public class EffectNames {

	/** The effect's name and kind, e.g. "Fade (Entrance)". */
	public static String getDescription(AnimationEffect effect) {
		return effect.getEffectName() + " (" + effect.getAnimationType().getName() + ")";
	}
}
