package com.tf.show.filter.htmlwriter;

import static com.tf.show.filter.htmlwriter.vmlexporter.HtmlShapeModel.escape;

import com.tf.drawing.util.ShapeUtil;
import com.tf.showviewer.text.TextUtilities;

import java.io.File;
import java.io.IOException;

public class OutlineExporter extends PageExporter {

	@Override
	public boolean export() throws IOException {
		new File(filesDir).delete(); // no files go there; an empty folder goes
		String out = head(getBaseName()) + "<ol>\n";
		for (int i : slides()) {
			var title = document.getSlide(i).getPlaceholderText(0);
			String text = title == null ? "" : TextUtilities.getText(title, 0, title.getLength()).trim();
			out += "<li><b>" + escape(text.isEmpty() ? "Slide " + (i + 1) : text) + "</b><ul>\n";
			var shapes = ShapeUtil.flatten(document.getSlide(i).getShapeList(), false);
			for (int s = 0; s < shapes.getShapeCount(); s++) {
				var doc = shapes.getShape(s).getTextBody() == null ? title : shapes.getShape(s).getTextBody().getTextDocument();
				for (String line : doc == title ? new String[0] : TextUtilities.getText(doc, 0, doc.getLength()).split("[\n\u000B]")) {
					out += line.isBlank() ? "" : "<li>" + escape(line.trim()) + "\n";
				}
			}
			out += "</ul>\n";
		}
		write(outputDir + fileName, out + "</ol>\n");
		return true;
	}
}
