/*
 * A SimpleAttributeSet used as the text package's attribute type; the second constructor copies
 * another set's attributes.
 */
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class TextAttributeSet extends SimpleAttributeSet {

	public TextAttributeSet() {
	}

	public TextAttributeSet(AttributeSet source) {
		super(source);
	}
}
