package com.tf.showviewer.doc;

public enum SlideLayoutType {

	/** Centred title (15) and subtitle (16). */
	TITLE_SLIDE(0, new int[][] {{15, 75, 311, 850, 215}, {16, 150, 567, 700, 256}}),
	/** Title (13) and body (14). */
	TITLE_AND_TEXT(1, new int[][] {{13, 50, 40, 900, 167}, {14, 50, 213, 900, 660}});

	private final int slideType;
	private final int[][] placeholders;

	SlideLayoutType(int slideType, int[][] placeholders) {
		this.slideType = slideType;
		this.placeholders = placeholders;
	}

	public int getSlideType() {
		return slideType;
	}

	/** Each placeholder: its PPT type, then x, y, width and height in thousandths of the slide. */
	public int[][] getPlaceholders() {
		return placeholders;
	}
}
