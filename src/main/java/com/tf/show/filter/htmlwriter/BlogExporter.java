/*
 * Writes the markup of every exported slide onto one page under a shared head, each followed by a
 * line break.
 */
package com.tf.show.filter.htmlwriter;

import java.io.IOException;

public class BlogExporter extends PageExporter {

	@Override
	public boolean export() throws IOException {
		String out = head(getBaseName());
		for (int i : slides()) {
			out += slideMarkup(i, getFilesDir()) + "<br>\n";
		}
		write(outputDir + fileName, out);
		return true;
	}
}
