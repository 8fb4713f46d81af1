/*
 * Exports slides as HTML: one page per slide in the files folder, a script.js that steps between
 * those pages, and an index page with a numbered list of links. export walks slides(), which
 * clamps the pageStart to pageEnd range and filters hidden slides. Each page body comes from
 * slideMarkup, which runs an HtmlVmlExporter over a background shape and the slide's shapes.
 * Subclasses narrow the range or replace export while reusing slides, slideMarkup, head and write.
 */
package com.tf.show.filter.htmlwriter;

import static com.tf.show.filter.htmlwriter.vmlexporter.HtmlShapeModel.escape;

import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

public class HtmlPageWriter extends AbstractHtmlWriter {

	/** The first and last slide to write; a page exporter narrows them. */
	protected int pageStart;
	/**
	 * Integer.MAX_VALUE leaves the range open until slides() clamps it to the last slide.
	 */
	protected int pageEnd = Integer.MAX_VALUE;

	@Override
	public boolean export() throws IOException {
		String index = "", pages = "";
		// -1 tells the filter that no slide came before the first one.
		int previous = -1;
		for (int i : slides()) {
			if (htmlFilter != null) {
				htmlFilter.notifySlideChange(previous, i);
			}
			previous = i;
			String page = "slide" + (i + 1) + ".html", title = getSlideText(i);
			// A missing or blank title falls back to the 1-based number, e.g. index 2 gives "Slide
			// 3".
			title = title == null || title.isBlank() ? "Slide " + (i + 1) : title;
			index += "<li><a href=\"" + escape(getFilesDir() + page) + "\">" + escape(title) + "</a>\n";
			// Builds the JavaScript array body, e.g. 'slide1.html', 'slide3.html' when slide 2 is
			// hidden.
			pages += (pages.isEmpty() ? "'" : ", '") + page + "'";
			// Each page sits in the files folder, so it links back to the index one folder up and
			// passes an empty files URL so its pictures resolve beside it.
			write(filesDir + page, head(title) + "<script src=\"" + escape(getScriptPath()) + "\"></script>\n<p class=nav>"
					+ "<a href=\"javascript:go(-1)\">Previous</a> | <a href=\"../" + escape(fileName)
					+ "\">Index</a> | <a href=\"javascript:go(1)\">Next</a>\n" + slideMarkup(i, ""));
		}
		// go finds the current page name in the list and moves by step; a step past either end
		// does nothing.
		write(filesDir + "script.js", "var pages = [" + pages + "];\nfunction go(step) {\n"
				+ "\tvar i = pages.indexOf(location.pathname.split('/').pop()) + step;\n"
				+ "\tif (i >= 0 && i < pages.length) location.href = pages[i];\n}\n");
		write(outputDir + fileName, head(getBaseName()) + "<h1>" + escape(getBaseName()) + "</h1>\n<ol>\n" + index + "</ol>\n");
		return true;
	}

	/** The range's slides; hidden ones only when the options include them. */
	protected int[] slides() {
		// With no slides the range is 0 to -1, which is empty.
		return IntStream.rangeClosed(Math.max(pageStart, 0), Math.min(pageEnd, document.getSlideCount() - 1))
				.filter(i -> options.isIncludeHidden() || !document.getSlide(i).isHidden()).toArray();
	}

	/** Background: the scheme's lt1, else white; pictures go to the files folder. */
	protected String slideMarkup(int index, String filesUrl) throws IOException {
		var slide = document.getSlide(index);
		var scheme = slide.getEffectiveColorScheme();
		AutoShape background = new AutoShape();
		background.setBounds(new Rectangle(document.getSlideSize()));
		background.setFillFormat(new FillFormat());
		background.getFillFormat().setFilled(true);
		background.getFillFormat().setColor(scheme == null ? Color.WHITE : scheme.getColors()[1]);
		StringBuilder out = new StringBuilder();
		new HtmlVmlExporter(background, slide, new SlideContext(filesDir, filesUrl), settings, options)
				.export(slide.getShapeList()).write(out);
		return out.toString();
	}

	protected static String head(String title) {
		return "<!DOCTYPE html>\n<meta charset=utf-8>\n<title>" + escape(title) + "</title>\n"
				+ "<style>body{background:#eee}.slide{box-shadow:0 0 6px #888}.nav{text-align:center}</style>\n";
	}

	protected static void write(String path, String text) throws IOException {
		// Writes UTF-8, matching the meta charset, and replaces any existing file.
		Files.writeString(Path.of(path), text);
	}
}
