package com.tf.showviewer.doc;

/**
 * The slide layouts a new slide can be made with.
 */
public class SlideLayouts {

	public static final SlideLayoutType TITLE_SLIDE = SlideLayoutType.TITLE_SLIDE;
	public static final SlideLayoutType TITLE_AND_TEXT = SlideLayoutType.TITLE_AND_TEXT;
	public static final SlideLayoutType DEFAULT_LAYOUT = TITLE_AND_TEXT;
}
