package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.filter.slidetiming.AnimationEffect;

/**
 * Holds one list row: an effect, its shape taken at construction, and its click number, or null
 * when unnumbered.
 */
class AnimationListItem {

	final AnimationEffect effect;
	final DrawingShape shape;
	final Integer number;

	AnimationListItem(AnimationEffect effect, Integer number) {
		this.effect = effect;
		this.shape = effect.getShape();
		this.number = number;
	}
}
