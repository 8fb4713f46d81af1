package com.tf.showviewer.mediasupport;

/**
 * Thrown when a media file cannot be put on a slide.
 */
public class MediaImportException extends Exception {

	public MediaImportException(String message) {
		super(message);
	}
}
