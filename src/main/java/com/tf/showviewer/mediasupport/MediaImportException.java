/*
 * Checked exception for a media file that cannot be inserted or read; it carries only a message.
 */
package com.tf.showviewer.mediasupport;

public class MediaImportException extends Exception {

	public MediaImportException(String message) {
		super(message);
	}
}
