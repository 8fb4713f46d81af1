package com.tf.showviewer.text;

import javax.swing.text.Element;

public final class TextElement {

	private final Element element;

	public TextElement(Element element) {
		this.element = element;
	}

	public int getElementCount() {
		return element.getElementCount();
	}

	public TextElement getElement(int index) {
		return new TextElement(element.getElement(index));
	}

	/** A copy of the element's attributes; isDefined() answers for its own (hard) attributes. */
	public TextAttributeSet getAttributes() {
		return new TextAttributeSet(element.getAttributes());
	}

	public int getStartOffset() {
		return element.getStartOffset();
	}

	public int getEndOffset() {
		return element.getEndOffset();
	}
}
