/*
 * A Transferable that offers one object under a single data flavor; any other flavor is reported
 * as unsupported, and asking for its data throws.
 */
package com.tf.show.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ClipboardContents implements Transferable {

	private final DataFlavor flavor;
	private final Object data;

	public ClipboardContents(DataFlavor flavor, Object data) {
		this.flavor = flavor;
		this.data = data;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {flavor};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor other) {
		return flavor.equals(other);
	}

	@Override
	public Object getTransferData(DataFlavor other) throws UnsupportedFlavorException {
		// Flavors are compared with equals, so an equal flavor instance is accepted.
		if (!flavor.equals(other)) {
			throw new UnsupportedFlavorException(other);
		}
		return data;
	}
}
