/*
 * An external object that carries a hyperlink; text runs refer to it by its index among the
 * document's external objects.
 */
package com.tf.showviewer.doc.external;

import com.tf.showviewer.doc.anim.CTHyperlink;

public class ExternalHyperlink extends ExternalObject {

	private final CTHyperlink hyperlink;

	public ExternalHyperlink(CTHyperlink hyperlink) {
		this.hyperlink = hyperlink;
	}

	public CTHyperlink getHyperlink() {
		return hyperlink;
	}
}
