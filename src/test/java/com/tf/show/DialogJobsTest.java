package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.kong.KongWindow;
import com.tf.common.manager.ApplicationManager;
import com.tf.show.ui.dlg.ShowDialog;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The dialog jobs, run from the window's menus with their dialogs answered as a user does. */
class DialogJobsTest {

	@TempDir
	Path dir;
	KongWindow window;
	ShowDocument document;

	@BeforeEach
	void open() throws Exception {
		String path = dir.resolve("words.pptx").toString();
		try (XMLSlideShow show = new XMLSlideShow(); var out = Files.newOutputStream(Path.of(path))) {
			show.createSlide().createTextBox().setText("Helo wrld");
			show.createSlide();
			show.write(out);
		}
		SwingUtilities.invokeAndWait(() -> ApplicationManager.getInstance().launch("SHOW_EDITOR", path));
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KongWindow && frame.isVisible() && frame.getTitle().contains("words.pptx")) {
				window = (KongWindow) frame;
			}
		}
		document = (ShowDocument) window.getContentPane().getComponent(0);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(window::requestClose);
	}

	/** Clicks the menu item, then answers the dialog that opens: fills it and presses the button. */
	void answer(String item, Consumer<JDialog> fill, String button) throws Exception {
		if (item != null) {
			SwingUtilities.invokeLater(EditorWindowTest.find(window.getJMenuBar().getMenu(find(item)), item)::doClick);
		}
		for (int wait = 0; wait < 300; wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					SwingUtilities.invokeAndWait(() -> {
						fill.accept((JDialog) w);
						button((Container) w, button).doClick();
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog for " + item);
	}

	int find(String item) {
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			if (EditorWindowTest.find(window.getJMenuBar().getMenu(i), item) != null) {
				return i;
			}
		}
		throw new AssertionError(item);
	}

	static <T extends Component> T first(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? first((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
		return first(c, AbstractButton.class, text);
	}

	@Test
	void exportToIPodWritesAnMp4() throws Exception {
		Path video = dir.resolve("words.mp4");
		answer("Export to iPod...", d -> first(d, JTextField.class, null).setText(video.toString()), "OK");
		for (int wait = 0; wait < 100 && !Files.exists(video); wait++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("ftyp", new String(Files.readAllBytes(video), 4, 4));
	}

	@Test
	void spellingChangesAnUnknownWordAndLeavesAnother() throws Exception {
		var text = document.getShowDocument().getSlide(0).getShapeList().getShape(0).getTextBody().getTextDocument();
		answer("Spelling...", d -> assertTrue(d instanceof ShowDialog), "OK");
		answer(null, d -> { }, "Cancel");
		answer(null, d -> { }, "OK");
		String changed = text.getText(0, text.getLength()).trim();
		assertNotEquals("Helo wrld", changed);
		assertTrue(changed.endsWith(" wrld"), changed);
		SwingUtilities.invokeAndWait(() -> ShowMenuActions.undo(document));
		assertEquals("Helo wrld", text.getText(0, text.getLength()).trim());
	}

	@Test
	void formatDialogsChangeTheSelectedShapesText() throws Exception {
		var shape = document.getShowDocument().getSlide(0).getShapeList().getShape(0);
		SwingUtilities.invokeAndWait(() -> shape.setSelected(true));
		answer("Font...", d -> {
			first(d, JSpinner.class, null).setValue(30);
			button(d, "Bold").setSelected(true);
		}, "OK");
		answer("Line Spacing...", d -> first(d, JSpinner.class, null).setValue(150), "OK");
		answer("Bullets and Numbering...", d -> { }, "OK");
		var text = shape.getTextBody().getTextDocument();
		var run = text.getCharacterElement(0).getAttributes();
		assertTrue(TextStyleConstants.getFontSize(run) == 30 && TextStyleConstants.isBold(run));
		var paragraph = text.getParagraphElement(0).getAttributes();
		assertTrue(TextStyleConstants.getLineSpacing(paragraph) == 150 && TextStyleConstants.hasBullet(paragraph));
	}

	@Test
	void insertTableGridAndOptionsDialogs() throws Exception {
		var slide = document.getShowDocument().getSlide(1);
		SwingUtilities.invokeAndWait(() -> document.getBasePane().getSlideSelection().select(slide));
		answer("Table...", d -> first(d, JSpinner.class, null).setValue(3), "OK");
		Table table = (Table) slide.getShapeList().getShape(0);
		assertEquals(3, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> ShowMenuActions.undo(document));
		assertEquals(0, slide.getShapeList().getShapeCount());
		answer("Grid and Guides...", d -> button(d, "Snap objects to grid").setSelected(true), "OK");
		assertTrue(document.getBasePane().getGridSettings().isSnapToGrid());
		answer("Options...", d -> button(d, "Fit the view when a slide is inserted").setSelected(true), "OK");
		assertTrue(ShowApplication.getInstance().getOptions().isFitOnInsert());
		ShowApplication.getInstance().getOptions().setFitOnInsert(false);
	}
}
