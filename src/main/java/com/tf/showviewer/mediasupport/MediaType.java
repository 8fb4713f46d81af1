/*
 * The kinds of insertable media; Video sets a shape's video flag.
 */
package com.tf.showviewer.mediasupport;

public enum MediaType {
	Video, Sound
}
