/*
 * Static helpers over a ShowTextDocument: paragraph attributes at an offset, text reads that
 * swallow bad ranges, the display text of a field run, and a paragraph's bullet kind read from
 * TextStyleConstants keys.
 */
package com.tf.showviewer.text;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public final class TextUtilities {

	// date field formats 0-12
	private static final String[] DATE_PATTERNS = { "M/d/yyyy", "EEEE, MMMM d, yyyy", "d MMMM yyyy",
			"MMMM d, yyyy", "d-MMM-yy", "MMMM yy", "MMM-yy", "M/d/yyyy h:mm a", "M/d/yyyy h:mm:ss a",
			"H:mm", "H:mm:ss", "h:mm a", "h:mm:ss a" };

	private TextUtilities() {
	}

	public static TextAttributeSet getParagraphAttributes(ShowTextDocument doc, int offset) {
		return new TextAttributeSet(doc.getParagraphElement(offset).getAttributes());
	}

	/** "" when the range is bad. */
	public static String getText(ShowTextDocument doc, int offset, int length) {
		try {
			return doc.getText(offset, length);
		} catch (BadLocationException e) {
			return "";
		}
	}

	/** The text a field shows: the slide number, or today's date in the given format. */
	public static String getFieldText(ShowTextDocument doc, int fieldType, int format, int slideIndex) {
		if (fieldType == 4056) {
			// slideIndex is zero-based: index 0 shows 1.
			return String.valueOf(slideIndex + 1);
		}
		if (fieldType == 4087 || fieldType == 4088) {
			// A format outside 0-12, say 13 or -1, falls back to pattern 0, so today prints as
			// M/d/yyyy.
			String pattern = DATE_PATTERNS[format >= 0 && format < DATE_PATTERNS.length ? format : 0];
			return new SimpleDateFormat(pattern).format(new Date());
		}
		return "";
	}

	/** 1 picture bullet, 2 auto-number, 0 character bullet. */
	public static int getBulletType(AttributeSet a) {
		// A picture bullet wins when both a blip and an auto-number scheme are set.
		if (a.getAttribute(TextStyleConstants.BULLET_BLIP) != null) {
			return 1;
		}
		return a.getAttribute(TextStyleConstants.AUTO_NUMBER_SCHEME) != null ? 2 : 0;
	}
}
