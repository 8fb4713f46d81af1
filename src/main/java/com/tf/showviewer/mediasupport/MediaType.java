package com.tf.showviewer.mediasupport;

/**
 * The kinds of media a slide can hold.
 */
public enum MediaType {
	Video, Sound
}
