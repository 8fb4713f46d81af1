/*
 * Builds an effect's label: effect name X with animation type name Y gives "X (Y)".
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.showviewer.filter.slidetiming.AnimationEffect;

public class EffectNames {

	public static String getDescription(AnimationEffect effect) {
		return effect.getEffectName() + " (" + effect.getAnimationType().getName() + ")";
	}
}
