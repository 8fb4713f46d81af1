/*
 * Exposes the slide layout types as constants; DEFAULT_LAYOUT is the same constant as
 * TITLE_AND_TEXT.
 */
package com.tf.showviewer.doc;

public class SlideLayouts {

	public static final SlideLayoutType TITLE_SLIDE = SlideLayoutType.TITLE_SLIDE;
	public static final SlideLayoutType TITLE_AND_TEXT = SlideLayoutType.TITLE_AND_TEXT;
	public static final SlideLayoutType DEFAULT_LAYOUT = TITLE_AND_TEXT;
}
