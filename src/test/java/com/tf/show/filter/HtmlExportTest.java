/*
 * Drives the HTML save, publish and pptx export paths on the SampleDocument deck plus a titled
 * second slide, writing under a JUnit temp folder and asserting on the generated text. The first
 * test goes through the ShowMenuActions task entry points, which return 0 on success. The second
 * calls HtmlFilter, HtmlExporterFactory and HtmlVmlExporter directly to check hidden slides, title
 * truncation, progress events, empty documents and the blog page type. The publish page type lives
 * on the ShowApplication singleton, so the first test sets it back to "default" after its outline
 * run.
 */
package com.tf.show.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.api.DocumentLoader;
import com.tf.show.filter.htmlwriter.ExportOptions;
import com.tf.show.filter.htmlwriter.HtmlFilter;
import com.tf.show.filter.htmlwriter.HtmlOptionKeys;
import com.tf.show.filter.htmlwriter.HtmlVmlExporter;
import com.tf.show.filter.htmlwriter.SlideContext;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayouts;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.util.SlideFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlExportTest {

	@TempDir
	Path dir;

	/**
	 * Slide 0 comes from SampleDocument; slide 1 uses the default layout and gets the given title
	 * in placeholder 0, which is what the index links show for it.
	 */
	private static PresentationDocument twoSlides(String title) throws Exception {
		PresentationDocument doc = SampleDocument.create();
		Slide slide = SlideFactory.createSlide(doc, 1, SlideLayouts.DEFAULT_LAYOUT);
		slide.getPlaceholderText(0).insertString(0, title, new TextAttributeSet());
		doc.addSlide(slide);
		return doc;
	}

	private String read(String name) throws Exception {
		return Files.readString(dir.resolve(name));
	}

	@Test
	void saveAsHtmlPublishAndExport() throws Exception {
		ShowDocument show = new ShowDocument(twoSlides("Second title"), null);
		// The tasks take a folder prefix and a file name separately, so the prefix carries its own
		// trailing separator.
		String folder = dir + "/";
		// A stale file in the companion folder; the assertFalse after the save checks that Save as
		// HTML clears the folder before writing.
		Files.createDirectories(dir.resolve("deck.files"));
		Files.writeString(dir.resolve("deck.files/old.txt"), "x");
		assertEquals(0, ShowMenuActions.runSaveAsHtmlTask(show, folder, "deck.html"));
		assertFalse(Files.exists(dir.resolve("deck.files/old.txt")));
		String index = read("deck.html");
		// The first slide's link reads "Slide 1" rather than a title, while slide 2 links to its
		// page under deck.files with its placeholder title.
		assertTrue(index.contains(">Slide 1</a>") && index.contains("deck.files/slide2.html\">Second title</a>"), index);
		String page = read("deck.files/slide1.html");
		assertTrue(page.contains("src=\"image1.png\"") && Files.exists(dir.resolve("deck.files/image1.png")));
		// The merged top table row comes out as one cell with colspan 2, and c0 and c3 are the
		// first and last cell texts.
		assertTrue(page.contains("colspan=\"2\"") && page.contains(">c0</span>") && page.contains(">c3</span>"), page);
		assertTrue(page.contains("bold;text-decoration:none\">Bold title") && page.contains("script.js"));
		// The shared script lists each slide page in order.
		assertTrue(read("deck.files/script.js").contains("'slide1.html', 'slide2.html'"));

		assertEquals(0, ShowMenuActions.runPublishTask(show, folder, "pub.html"));
		assertTrue(read("pub.html").contains("pub.files/slide2.html") && Files.exists(dir.resolve("pub.files/image1.png")));
		// "tfoutline" switches publishing to an outline page: slide titles in bold, body lines
		// listed below them.
		ShowApplication.getInstance().getOptions().setPublishPageType("tfoutline");
		assertEquals(0, ShowMenuActions.runPublishTask(show, folder, "outline.html"));
		ShowApplication.getInstance().getOptions().setPublishPageType("default");
		String text = read("outline.html");
		assertTrue(text.contains("<li><b>Second title</b>") && text.contains("<li>Bold title\n"), text);

		// Round trip: the exported pptx reloads with both slides.
		assertEquals(0, ShowMenuActions.runExportTask(show, folder, "copy.pptx"));
		assertEquals(2, DocumentLoader.openDocument(folder + "copy.pptx").getSlideCount());
	}

	@Test
	void filterRules() throws Exception {
		// The title is 45 characters; index links keep the first 38, "A title of forty-five
		// characters, much", and append " ..".
		String title = "A title of forty-five characters, much longer";
		PresentationDocument doc = twoSlides(title);
		doc.getSlide(0).setHidden(true);
		List<String> events = new ArrayList<>();
		// The boolean is HtmlFilter's fourth argument; since slide 0 is hidden, slide1.html exists
		// only on the pass where it is true.
		for (boolean hidden : new boolean[] {false, true}) {
			String name = "h" + hidden + ".html";
			new HtmlFilter(() -> doc, dir + "/", name, hidden, e -> events.add(e.getType() + " " + e.getOldValue() + ">" + e.getNewValue()),
					null).convert();
			assertEquals(hidden, Files.exists(dir.resolve("h" + hidden + ".files/slide1.html")));
			assertTrue(read(name).contains(">" + title.substring(0, 38) + " ..</a>"));
		}
		// The listener records type, old and new value: the first pass reports one SLIDE step
		// -1>1, the second reports -1>0 then 0>1.
		assertEquals(List.of("SLIDE -1>1", "SLIDE -1>0", "SLIDE 0>1"), events);

		// An empty document still converts: the filter gives it one slide and writes slide1.html,
		// here with a folder path lacking a trailing separator.
		PresentationDocument empty = new PresentationDocument();
		assertTrue(new HtmlFilter(() -> empty, dir.toString(), "e.html", false, null, null).convert());
		assertEquals(1, empty.getSlideCount());
		assertTrue(Files.exists(dir.resolve("e.files/slide1.html")));

		// Unlike Save as HTML, the blog exporter leaves keep.txt in its companion folder.
		Files.createDirectories(dir.resolve("blog.files"));
		Files.writeString(dir.resolve("blog.files/keep.txt"), "x");
		ExportOptions blog = new ExportOptions(false);
		blog.setOption(HtmlOptionKeys.SAVE_PAGE_TYPE, "blog");
		new com.tf.show.filter.htmlwriter.HtmlExporterFactory(dir + "/blog.html", blog, doc.getSlide(1), 0, 1, null)
				.createExporter().export();
		assertTrue(Files.exists(dir.resolve("blog.files/keep.txt")) && read("blog.html").contains("class=\"slide\""));
		StringBuilder rows = new StringBuilder();
		// Index 5 is the table: box, picture, target, connector, group and table were added in
		// that order.
		var table = doc.getSlide(0).getShapeList().getShape(5);
		new HtmlVmlExporter(table, doc.getSlide(0), new SlideContext("", ""), 0, 1, 1, false, blog).createModel(table).write(rows);
		// Writing only this table's model, c3 appears in the output and c0 does not.
		assertTrue(rows.indexOf(">c3<") > 0 && rows.indexOf(">c0<") < 0, rows.toString());
	}
}
