/*
 * An external object that names a sound by its id, which may be null.
 */
package com.tf.showviewer.doc.external;

public class EmbeddedSound extends ExternalObject {

	private final Integer soundId;

	public EmbeddedSound(Integer soundId) {
		this.soundId = soundId;
	}

	public Integer getSoundId() {
		return soundId;
	}
}
