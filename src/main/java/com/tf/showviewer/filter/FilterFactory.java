/*
 * Answers a BinaryShowReader for the given path, whatever the source; that reader tells .ppt from
 * .pptx by the content.
 */
package com.tf.showviewer.filter;

import com.tf.io.XInputSource;
import com.tf.showviewer.filter.binary.BinaryShowReader;

public class FilterFactory {

	public static DocumentFilter createFilter(XInputSource source, String filePath) {
		return new BinaryShowReader(filePath);
	}
}
