/*
 * Defines the attribute keys that slide text runs and paragraphs carry, and wraps each read and
 * write in a typed static method. Bold, italic, underline, strike-through, font size and alignment
 * reuse the Swing StyleConstants keys; the rest are private Key objects. Getters go through three
 * helpers that accept only the expected value type and otherwise return a fixed default, so an
 * absent or wrongly typed attribute never throws. Setters store boxed Boolean, Integer or Float
 * values, which those helpers read back. The field and auto-number setters add or remove their two
 * keys together.
 */
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public final class TextStyleConstants {

	/**
	 * Attribute key matched by identity, since equals is not overridden: two Keys built with the
	 * same name are still different attributes, so each constant below must be the one shared
	 * instance.
	 */
	private static final class Key {
		private final String name;

		Key(String name) {
			this.name = name;
		}

		/**
		 * The name is only for display, such as when an attribute set is printed; it plays no part
		 * in lookup.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * These are the StyleConstants objects themselves, so Swing's own styled views and actions
	 * read and write the same values.
	 */
	public static final Object BOLD = StyleConstants.Bold;
	public static final Object ITALIC = StyleConstants.Italic;
	public static final Object UNDERLINE = StyleConstants.Underline;
	public static final Object STRIKETHROUGH = StyleConstants.StrikeThrough;
	/** Integer points. */
	public static final Object FONT_SIZE = StyleConstants.FontSize;
	/** 0 left, 1 centre, 2 right, 3 justify. */
	public static final Object ALIGNMENT = StyleConstants.Alignment;
	/**
	 * Read with a default of true by isLatinLineBreak, so only an explicit false turns it off.
	 */
	public static final Object LATIN_LINE_BREAK = new Key("latinLineBreak");
	/** Float: >= 0 percent, < 0 = -8 x points; SPACE_BEFORE and SPACE_AFTER alike. */
	public static final Object LINE_SPACING = new Key("lineSpacing");
	public static final Object SPACE_BEFORE = new Key("spaceBefore");
	public static final Object SPACE_AFTER = new Key("spaceAfter");
	public static final Object BULLET = new Key("bullet");
	public static final Object BULLET_COLOR = new Key("bulletColor");
	public static final Object BULLET_SIZE = new Key("bulletSize");
	public static final Object BULLET_FONT = new Key("bulletFont");
	public static final Object BULLET_CHAR = new Key("bulletChar");
	/**
	 * Its mere presence makes TextUtilities.getBulletType report a picture bullet, ahead of any
	 * auto-number scheme.
	 */
	public static final Object BULLET_BLIP = new Key("bulletBlip");
	/**
	 * Presence of a scheme gives bullet type 2; setAutoNumber adds or removes it together with
	 * AUTO_NUMBER_START.
	 */
	public static final Object AUTO_NUMBER_SCHEME = new Key("autoNumberScheme");
	public static final Object AUTO_NUMBER_START = new Key("autoNumberStart");
	public static final Object DEPTH = new Key("depth");
	public static final Object BASELINE = new Key("baseline");
	public static final Object EMBOSS = new Key("emboss");
	public static final Object SHADOW = new Key("shadow");
	/** Integer colorRef, as DrawingColor reads it. */
	public static final Object COLOR = new Key("color");
	/** Integer font indices into the FontList. */
	public static final Object LATIN_FONT = new Key("latinFont");
	public static final Object EA_FONT = new Key("eaFont");
	/** Integer external-object index. */
	public static final Object HYPERLINK = new Key("hyperlink");
	/** Integer date format 0-12. */
	public static final Object FIELD_FORMAT = new Key("fieldFormat");
	/** The field type that makes a run a field (Integer): 4088 datetime figure-out, 4087 datetime, 4056 slide number. */
	public static final Object ATTRIBUTE_MASK = new Key("attributeMask");
	public static final Object COMMON_BASE = new Key("commonBase");

	private TextStyleConstants() {
	}

	/**
	 * A stored value counts only when it is a Boolean; anything else, a Number included, yields
	 * def. Lookup follows the set's resolving parents, as AttributeSet.getAttribute does, so
	 * inherited style values show through.
	 */
	private static boolean flag(AttributeSet a, Object key, boolean def) {
		Object v = a.getAttribute(key);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	/**
	 * Any Number is accepted and truncated toward zero by intValue, so a Float 12.7 reads as 12.
	 */
	private static int integer(AttributeSet a, Object key, int def) {
		Object v = a.getAttribute(key);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	/**
	 * Accepts any Number, so an Integer 150 stored as a spacing reads as 150.0f.
	 */
	private static float decimal(AttributeSet a, Object key, float def) {
		Object v = a.getAttribute(key);
		return v instanceof Number ? ((Number) v).floatValue() : def;
	}

	/**
	 * Tests presence only, so a run whose ATTRIBUTE_MASK holds 0 is still a field, although
	 * getFieldType then returns 0, the same as for a plain run.
	 */
	public static boolean isField(AttributeSet a) {
		return a.getAttribute(ATTRIBUTE_MASK) != null;
	}

	public static int getFieldType(AttributeSet a) {
		return integer(a, ATTRIBUTE_MASK, 0);
	}

	public static int getFieldFormat(AttributeSet a) {
		return integer(a, FIELD_FORMAT, 0);
	}

	public static int getDepth(AttributeSet a) {
		return integer(a, DEPTH, 0);
	}

	public static int getAlignment(AttributeSet a) {
		return integer(a, ALIGNMENT, 0);
	}

	public static boolean isLatinLineBreak(AttributeSet a) {
		return flag(a, LATIN_LINE_BREAK, true);
	}

	public static float getLineSpacing(AttributeSet a) {
		// Defaults to 100 percent; by the rule on LINE_SPACING a stored -96 means 12 points, as
		// -96 / -8 = 12.
		return decimal(a, LINE_SPACING, 100);
	}

	public static float getSpaceBefore(AttributeSet a) {
		return decimal(a, SPACE_BEFORE, 0);
	}

	public static float getSpaceAfter(AttributeSet a) {
		return decimal(a, SPACE_AFTER, 0);
	}

	public static boolean hasBullet(AttributeSet a) {
		return flag(a, BULLET, false);
	}

	/**
	 * Separates an absent bullet colour from a stored 0, which getBulletColor cannot, since it
	 * returns 0 in both cases.
	 */
	public static boolean hasBulletColor(AttributeSet a) {
		return a.getAttribute(BULLET_COLOR) != null;
	}

	public static int getBulletColor(AttributeSet a) {
		return integer(a, BULLET_COLOR, 0);
	}

	/**
	 * getBulletSize returns 100 both when nothing is stored and when 100 is; only this call tells
	 * them apart.
	 */
	public static boolean hasBulletSize(AttributeSet a) {
		return a.getAttribute(BULLET_SIZE) != null;
	}

	public static int getBulletSize(AttributeSet a) {
		return integer(a, BULLET_SIZE, 100);
	}

	/**
	 * Returns -1 when no blip is set, which keeps that case apart from index 0.
	 */
	public static int getBulletBlip(AttributeSet a) {
		return integer(a, BULLET_BLIP, -1);
	}

	public static int getAutoNumberScheme(AttributeSet a) {
		return integer(a, AUTO_NUMBER_SCHEME, 0);
	}

	public static int getAutoNumberStart(AttributeSet a) {
		// Numbering starts at 1 unless a start is stored.
		return integer(a, AUTO_NUMBER_START, 1);
	}

	public static int getBulletFont(AttributeSet a) {
		return integer(a, BULLET_FONT, 0);
	}

	public static int getBulletChar(AttributeSet a) {
		return integer(a, BULLET_CHAR, 0);
	}

	public static boolean isBold(AttributeSet a) {
		return flag(a, BOLD, false);
	}

	public static boolean isItalic(AttributeSet a) {
		return flag(a, ITALIC, false);
	}

	public static boolean isUnderline(AttributeSet a) {
		return flag(a, UNDERLINE, false);
	}

	public static boolean isStrikethrough(AttributeSet a) {
		return flag(a, STRIKETHROUGH, false);
	}

	/**
	 * 18 is used when neither the run nor its resolving parents hold a size.
	 */
	public static int getFontSize(AttributeSet a) {
		return integer(a, FONT_SIZE, 18);
	}

	public static int getBaseline(AttributeSet a) {
		return integer(a, BASELINE, 0);
	}

	public static boolean isEmboss(AttributeSet a) {
		return flag(a, EMBOSS, false);
	}

	public static int getColor(AttributeSet a) {
		return integer(a, COLOR, 0);
	}

	public static boolean isShadow(AttributeSet a) {
		return flag(a, SHADOW, false);
	}

	public static int getLatinFont(AttributeSet a) {
		return integer(a, LATIN_FONT, 0);
	}

	public static int getEastAsianFont(AttributeSet a) {
		return integer(a, EA_FONT, 0);
	}

	/**
	 * -1 when the run has no hyperlink, so index 0 stays a valid external object.
	 */
	public static int getHyperlink(AttributeSet a) {
		return integer(a, HYPERLINK, -1);
	}

	public static void setBold(MutableAttributeSet a, boolean b) {
		a.addAttribute(BOLD, b);
	}

	public static void setItalic(MutableAttributeSet a, boolean b) {
		a.addAttribute(ITALIC, b);
	}

	public static void setUnderline(MutableAttributeSet a, boolean b) {
		a.addAttribute(UNDERLINE, b);
	}

	public static void setStrikethrough(MutableAttributeSet a, boolean b) {
		a.addAttribute(STRIKETHROUGH, b);
	}

	public static void setFontSize(MutableAttributeSet a, int points) {
		a.addAttribute(FONT_SIZE, points);
	}

	public static void setAlignment(MutableAttributeSet a, int alignment) {
		a.addAttribute(ALIGNMENT, alignment);
	}

	public static void setColor(MutableAttributeSet a, int colorRef) {
		a.addAttribute(COLOR, colorRef);
	}

	public static void setLatinFont(MutableAttributeSet a, int fontIndex) {
		a.addAttribute(LATIN_FONT, fontIndex);
	}

	public static void setDepth(MutableAttributeSet a, int depth) {
		a.addAttribute(DEPTH, depth);
	}

	public static void setBullet(MutableAttributeSet a, boolean b) {
		a.addAttribute(BULLET, b);
	}

	public static void setBulletChar(MutableAttributeSet a, int c) {
		a.addAttribute(BULLET_CHAR, c);
	}

	public static void setBulletFont(MutableAttributeSet a, int fontIndex) {
		a.addAttribute(BULLET_FONT, fontIndex);
	}

	/** Sets (or, when set is false, removes) the auto-number scheme and start. */
	public static void setAutoNumber(MutableAttributeSet a, boolean set, int scheme, int start) {
		// Removing both keys when set is false makes the getters fall back to scheme 0 and start
		// 1, and getBulletType stops reporting 2.
		if (set) {
			a.addAttribute(AUTO_NUMBER_SCHEME, scheme);
			a.addAttribute(AUTO_NUMBER_START, start);
		} else {
			a.removeAttribute(AUTO_NUMBER_SCHEME);
			a.removeAttribute(AUTO_NUMBER_START);
		}
	}

	public static void setLineSpacing(MutableAttributeSet a, float spacing) {
		a.addAttribute(LINE_SPACING, spacing);
	}

	public static void setSpaceBefore(MutableAttributeSet a, float spacing) {
		a.addAttribute(SPACE_BEFORE, spacing);
	}

	public static void setSpaceAfter(MutableAttributeSet a, float spacing) {
		a.addAttribute(SPACE_AFTER, spacing);
	}

	/** Makes the run a field of the type and format (or, when set is false, a plain run). */
	public static void setField(MutableAttributeSet a, boolean set, int type, int format) {
		// The type goes under ATTRIBUTE_MASK, the key isField tests, so the else branch must
		// remove it for the run to read as plain again.
		if (set) {
			a.addAttribute(ATTRIBUTE_MASK, type);
			a.addAttribute(FIELD_FORMAT, format);
		} else {
			a.removeAttribute(ATTRIBUTE_MASK);
			a.removeAttribute(FIELD_FORMAT);
		}
	}

	public static void setHyperlink(MutableAttributeSet a, int index) {
		a.addAttribute(HYPERLINK, index);
	}

	public static void setCommonBase(MutableAttributeSet a, boolean b) {
		a.addAttribute(COMMON_BASE, b);
	}

	/**
	 * Writes the same key as setField's type without touching FIELD_FORMAT, so any mask value set
	 * here also makes isField true.
	 */
	public static void setAttributeMask(MutableAttributeSet a, int mask) {
		a.addAttribute(ATTRIBUTE_MASK, mask);
	}
}
