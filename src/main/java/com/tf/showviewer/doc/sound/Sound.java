/*
 * A named sound and its raw bytes; the byte array is stored and returned as given, without
 * copying.
 */
package com.tf.showviewer.doc.sound;

public class Sound {

	private final String name;
	private final byte[] data;

	public Sound(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}
}
