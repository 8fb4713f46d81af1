/*
 * Holds a hyperlink's element name, fixed at construction, plus an action and an address that
 * start null and are set later; the reader creates text-run links with the name hlinkClick.
 */
package com.tf.showviewer.doc.anim;

public class CTHyperlink {

	private final String elementName;
	private String action;
	private String address;

	public CTHyperlink(String elementName) {
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
