/*
 * Enumerates animation effect classes, each pairing an OOXML presetClass code with a display
 * label; forPresetClass maps a code back to its constant by a linear scan.
 */
package com.tf.showviewer.filter.slidetiming.type;

public enum AnimationType {
	Entrance("entr", "Entrance"), Exit("exit", "Exit"), Emphasis("emph", "Emphasis"), MotionPath("path", "Motion Path"),
	MediaCall("mediacall", "Media");

	private final String presetClass;
	private final String name;

	AnimationType(String presetClass, String name) {
		this.presetClass = presetClass;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The type of an OOXML presetClass value, or null for another (verb, ole). */
	public static AnimationType forPresetClass(String presetClass) {
		for (AnimationType type : values()) {
			// The comparison is called on the constant's own code, so a null argument matches
			// nothing and yields null.
			if (type.presetClass.equals(presetClass)) {
				return type;
			}
		}
		return null;
	}
}
