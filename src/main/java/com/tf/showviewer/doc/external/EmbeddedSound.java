package com.tf.showviewer.doc.external;

/** A sound kept in the document, by its id in the document's sounds. */
public class EmbeddedSound extends ExternalObject {

	private final Integer soundId;

	public EmbeddedSound(Integer soundId) {
		this.soundId = soundId;
	}

	public Integer getSoundId() {
		return soundId;
	}
}
