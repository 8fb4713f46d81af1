/*
 * Drives the editor's menu dialogs end to end against one open presentation, then checks the
 * model, rendered pixels or written files each dialog affects. Setup builds a text box "Helo
 * wrld", a table cell "Regoin" and a further slide. Each answer call names a menu and item, an
 * action on the dialog and the closing button. Options changed on the shared ShowApplication
 * instance are set back so later tests start alike.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.io.XFile;
import com.tf.show.api.DocumentLoader;
import com.tf.show.filter.ShowFilterFactory;
import com.tf.show.ui.dlg.ShowDialog;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextStyleConstants;

import com.tf.showviewer.SlideShowRunner;
import com.tf.showviewer.text.TextView;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextArea;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogJobsTest extends EditorTestBase {

	@BeforeEach
	void open() throws Exception {
		open("words.pptx", show -> {
			show.createSlide().createTextBox().setText("Helo wrld");
			show.getSlides().get(0).createTable(1, 1).getCell(0, 0).setText("Regoin");
			show.createSlide();
		});
	}

	@Test
	void exportToIPodWritesAnMp4() throws Throwable {
		Path video = dir.resolve("words.mp4");
		answer("File", "Export to iPod...", d -> first(d, JTextField.class, null).setText(video.toString()), "OK");
		// Waits up to 100 × 100 ms, ten seconds, for the file, then an empty invokeAndWait lets
		// queued Swing events finish before it is read.
		for (int wait = 0; wait < 100 && !Files.exists(video); wait++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });
		// Bytes 4 to 7 of an MP4 file hold the type of its first box, ftyp, after the four-byte
		// size.
		assertEquals("ftyp", new String(Files.readAllBytes(video), 4, 4));
	}

	@Test
	void spellingChangesAnUnknownWordAndLeavesAnother() throws Throwable {
		var text = document.getShowDocument().getSlide(0).getShapeList().getShape(0).getTextBody().getTextDocument();
		// Four dialogs are answered in turn; afterwards the text must differ yet still end in "
		// wrld", so only the first word changed, and one undo must restore it.
		answer("Tools", "Spelling...", d -> assertTrue(d instanceof ShowDialog), "OK");
		answer(null, null, d -> { }, "Cancel");
		answer(null, null, d -> assertTrue(d instanceof ShowDialog), "Cancel");
		answer(null, null, d -> { }, "OK");
		String changed = text.getText(0, text.getLength()).trim();
		assertNotEquals("Helo wrld", changed);
		assertTrue(changed.endsWith(" wrld"), changed);
		edt(() -> ShowMenuActions.undo(document));
		assertEquals("Helo wrld", text.getText(0, text.getLength()).trim());
	}

	@Test
	void formatDialogsChangeTheSelectedShapesText() throws Throwable {
		var shape = document.getShowDocument().getSlide(0).getShapeList().getShape(0);
		SwingUtilities.invokeAndWait(() -> shape.setSelected(true));
		var text = shape.getTextBody().getTextDocument();
		int font = TextStyleConstants.getLatinFont(text.getCharacterElement(0).getAttributes());
		// more for bolder text and lower lines
		IntSupplier ink = () -> {
			var image = new BufferedImage(960, 720, BufferedImage.TYPE_INT_ARGB);
			var g = image.createGraphics();
			// Drawing at a sixth of the size lets the 960 × 720 image cover 5760 × 4320 model
			// units.
			g.scale(1 / 6.0, 1 / 6.0);
			ShapeImageRenderer.paintShape(g, shape);
			// Each painted pixel adds its row, y = i / 960, so one on row 100 adds 100.
			return IntStream.range(0, 960 * 720).filter(i -> image.getRGB(i % 960, i / 960) != 0).map(i -> i / 960).sum();
		};
		answer("Format", "Font...", d -> {
			first(d, JSpinner.class, null).setValue(30);
			button(d, "Bold").setSelected(true);
		}, "OK");
		var plain = new TextAttributeSet();
		TextStyleConstants.setBold(plain, false);
		int before = ink.getAsInt();
		// Offsets 5 to 8 are "wrld"; clearing bold there must lower the sum.
		SwingUtilities.invokeAndWait(() -> text.setCharacterAttributes(5, 4, plain, false));
		assertTrue(ink.getAsInt() < before);
		answer("Format", "Font...", d -> button(d, "Italic").setSelected(true), "OK");
		// Applying only Italic must not bring bold back to the run cleared above.
		assertFalse(TextStyleConstants.isBold(text.getCharacterElement(6).getAttributes()));
		before = ink.getAsInt();
		answer("Format", "Line Spacing...", d -> first(d, JSpinner.class, null).setValue(150), "OK");
		// Line spacing of 150 moves painted rows down, raising the sum.
		assertTrue(ink.getAsInt() > before);
		answer("Format", "Bullets and Numbering...", d -> { }, "OK");
		var run = text.getCharacterElement(0).getAttributes();
		// The first run must hold every change made through the dialogs while keeping its original
		// Latin font.
		assertTrue(TextStyleConstants.getFontSize(run) == 30 && TextStyleConstants.isBold(run) && TextStyleConstants.isItalic(run));
		assertEquals(font, TextStyleConstants.getLatinFont(run));
		var paragraph = text.getParagraphElement(0).getAttributes();
		// Accepting Bullets and Numbering unchanged must turn a bullet on, with the expected
		// character code.
		assertTrue(TextStyleConstants.getLineSpacing(paragraph) == 150 && TextStyleConstants.hasBullet(paragraph) && TextStyleConstants.getBulletChar(paragraph) == 0x2022);
	}

	@Test
	void insertTableGridAndOptionsDialogs() throws Throwable {
		var slide = document.getShowDocument().getSlide(1);
		SwingUtilities.invokeAndWait(() -> document.getBasePane().getSlideSelection().select(slide));
		// The spinner value 3 is read back as the row count.
		answer("Insert", "Table...", d -> first(d, JSpinner.class, null).setValue(3), "OK");
		Table table = (Table) slide.getShapeList().getShape(0);
		assertEquals(3, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> table.setSelected(true));
		answer("Format", "Table...", d -> first(d, JColorChooser.class, null).setColor(Color.GREEN), "OK");
		// Cell (2, 1), in the last row, must take the chosen fill.
		assertEquals(Color.GREEN, table.getCellShape(2, 1).getFillFormat().getColor());
		// One undo must leave the second slide with no shapes.
		edt(() -> ShowMenuActions.undo(document));
		assertEquals(0, slide.getShapeList().getShapeCount());
		answer("View", "Grid and Guides...", d -> button(d, "Snap objects to grid").setSelected(true), "OK");
		assertTrue(document.getBasePane().getGridSettings().isSnapToGrid());
		answer("Tools", "Options...", d -> button(d, "Fit the view when a slide is inserted").setSelected(true), "OK");
		assertTrue(ShowApplication.getInstance().getOptions().isFitOnInsert());
		// Options live on the shared application instance, so the flag is set back for later
		// tests.
		ShowApplication.getInstance().getOptions().setFitOnInsert(false);
	}

	@Test
	void setUpShowLoopsAndADesignTemplateGivesItsColours() throws Throwable {
		answer("Slide Show", "Set Up Show...", d -> button(d, "Loop continuously until 'Esc'").setSelected(true), "OK");
		assertTrue(ShowApplication.getInstance().getOptions().isLoopShow());
		ShowApplication.getInstance().getOptions().setLoopShow(false);
		String path = dir.resolve("template.pptx").toString();
		var template = ShowDocument.createNewDocument();
		Color[] colors = new Color[12];
		// All twelve scheme colours are red, so any index read after applying the template must be
		// red.
		Arrays.fill(colors, Color.RED);
		template.getMainMaster().setColorScheme(new ColorScheme(colors));
		ShowFilterFactory.createWriter(path, template).write(new XFile(path));
		answer("Format", "Design Template...", d -> first(d, JTextField.class, null).setText(path), "OK");
		assertEquals(Color.RED, document.getShowDocument().getMainMaster().getColorScheme().getColors()[4]);
	}

	@Test
	void backgroundAndHeaderFooterForOneOrAllSlides() throws Throwable {
		var slides = document.getShowDocument();
		answer("Format", "Background...", d -> first(d, JColorChooser.class, null).setColor(Color.YELLOW), "OK");
		answer("Format", "Background...", d -> {
			first(d, JColorChooser.class, null).setColor(Color.PINK);
			button(d, "Apply to all slides").doClick();
		}, "OK");
		assertEquals(Color.PINK, slides.getSlide(0).getEffectiveColorScheme().getColors()[1]);
		// Pink went to all slides and yellow now goes to the current one only, so the saved file
		// must show slide 0 yellow and slide 1 pink.
		answer("Format", "Background...", d -> first(d, JColorChooser.class, null).setColor(Color.YELLOW), "OK");
		// Applied twice, the header and footer must not pile up: the second slide must end with
		// exactly two shapes, the footer text and a slide-number field of type 4056.
		for (int twice = 0; twice < 2; twice++) {
			answer("View", "Header and Footer...", d -> {
				first(d, JTextField.class, null).setText("Foot");
				button(d, "Slide number").doClick();
				button(d, "Apply to all slides").doClick();
			}, "OK");
		}
		String path = dir.resolve("footed.pptx").toString();
		ShowFilterFactory.createWriter(path, slides).write(new XFile(path));
		var saved = DocumentLoader.openDocument(path);
		assertEquals(Color.YELLOW, saved.getSlide(0).getEffectiveColorScheme().getColors()[1]);
		assertEquals(Color.PINK, saved.getSlide(1).getEffectiveColorScheme().getColors()[1]);
		var shapes = saved.getSlide(1).getShapeList();
		assertEquals(2, shapes.getShapeCount());
		assertEquals("Foot", shapes.getShape(0).getTextBody().getTextDocument().getText(0, 4));
		assertEquals(4056, TextStyleConstants.getFieldType(shapes.getShape(1).getTextBody().getTextDocument().getCharacterElement(0).getAttributes()));
		// Deletes both slides before clicking Background..., with no assertion after it.
		edt(() -> {
			ShowMenuActions.deleteSlides(document, List.of(slides.getSlide(0), slides.getSlide(1)));
			click("Format", "Background...");
		});
	}

	@Test
	void aFailedExportIsTold() throws Throwable {
		// Exporting to copy.pdf is expected to fail, and the next dialog must carry the title
		// "Show".
		answer("File", "Export...", d -> first(d, JFileChooser.class, null).setSelectedFile(dir.resolve("copy.pdf").toFile()), "Save");
		answer(null, null, d -> assertEquals("Show", d.getTitle()), "OK");
	}

	@Test
	void autoCorrectReplacesAWordAsItIsTyped() throws Throwable {
		// A name=value line adds the wrld to world pair to the auto-correction list.
		answer("Tools", "AutoCorrect...", d -> first(d, JTextArea.class, null).append("wrld=world\n"), "OK");
		var shape = document.getShowDocument().getSlide(0).getShapeList().getShape(0);
		edt(() -> {
			shape.setSelected(true);
			click("Insert", "Text Box");
			TextView view = document.getBasePane().getSlideEditorView().getEditingTextBox().getTextView();
			// Caret 9 is the end of "Helo wrld": four letters, a space and four letters.
			view.setCaretPosition(9);
			// A typed space ends the word, so the listener replaces "wrld"; trim drops the space
			// from the comparison.
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
			assertEquals("Helo world", view.getText().trim());
			// Two undos are needed to get the stored text back to "Helo wrld".
			ShowMenuActions.undo(document);
			ShowMenuActions.undo(document);
			assertEquals("Helo wrld", shape.getTextBody().getTextDocument().getText(0, 9));
		});
	}

	@Test
	void customShowRunsItsSlidesAndRehearsalShowsTheClock() throws Throwable {
		// Picking list entry 1 must make a custom show holding the second slide only.
		answer("Slide Show", "Custom Shows...", d -> first(d, JList.class, null).setSelectedIndex(1), "OK");
		assertEquals(List.of(document.getShowDocument().getSlide(1)), document.getShowDocument().getCustomShows().get("Custom Show 1"));
		answer("Slide Show", "Custom Show", d -> { }, "OK");
		SlideShowRunner show = runner();
		// A click on the one-slide show must end it, leaving the runner no longer displayable.
		edt(() -> show.dispatchEvent(new MouseEvent(show, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertFalse(show.isDisplayable());
		edt(() -> click("Slide Show", "Rehearse Timings"));
		SlideShowRunner rehearsal = runner();
		BufferedImage image = new BufferedImage(rehearsal.getWidth(), rehearsal.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			rehearsal.paint(image.getGraphics());
			SwingUtilities.getWindowAncestor(rehearsal).dispose();
		});
		// getRGB gives -1 for opaque white, so some pixel in x 10-39, y 8-20 must be white.
		assertTrue(IntStream.range(10, 40).anyMatch(x -> IntStream.range(8, 21).anyMatch(y -> image.getRGB(x, y) == -1)));
	}

	private static SlideShowRunner runner() throws Exception {
		// Polls for up to 50 × 100 ms, five seconds, for a visible frame whose first content
		// component is a SlideShowRunner, then flushes pending Swing events before returning it.
		for (int wait = 0; wait < 50; wait++) {
			for (Window w : Window.getWindows()) {
				if (w.isVisible() && w instanceof JFrame && ((JFrame) w).getContentPane().getComponent(0) instanceof SlideShowRunner) {
					SwingUtilities.invokeAndWait(() -> { });
					return (SlideShowRunner) ((JFrame) w).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no slide show");
	}
}
