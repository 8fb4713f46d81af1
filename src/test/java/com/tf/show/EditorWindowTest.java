package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.api.ViewApi;
import com.tf.common.kong.KongWindow;
import com.tf.common.manager.ApplicationManager;
import com.tf.show.action.file.NewAction;
import com.tf.show.action.file.SaveAction;
import com.tf.show.action.view.NoteViewAction;
import com.tf.show.action.view.NormalViewAction;
import com.tf.show.action.view.SlideMasterAction;
import com.tf.show.action.view.SlideSorterAction;
import com.tf.show.api.DocumentLoader;
import com.tf.show.api.ShowDocumentApi;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.PresentationDocument;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor window's jobs, run as its menus run them, on a three-slide presentation. */
class EditorWindowTest {

	@TempDir
	Path dir;
	KongWindow window;
	ShowDocument document;

	@BeforeEach
	void open() throws Exception {
		String path = dir.resolve("three.pptx").toString();
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(path)) {
			for (String text : new String[] {"One", "Two", "Three"}) {
				show.createSlide().createTextBox().setText(text);
			}
			show.write(out);
		}
		onEdt(() -> ApplicationManager.getInstance().launch("SHOW_EDITOR", path));
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KongWindow && frame.isVisible() && frame.getTitle().contains("three.pptx")) {
				window = (KongWindow) frame;
			}
		}
		document = (ShowDocument) window.getContentPane().getComponent(0);
	}

	@AfterEach
	void close() throws Exception {
		onEdt(window::requestClose);
	}

	static void onEdt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
	}

	void run(ShowAction action) throws Exception {
		onEdt(() -> {
			action.setApplication(document);
			action.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, null));
		});
	}

	/** The item of the label in the menu (or one of its submenus) of the menu bar. */
	JMenuItem item(String menu, String label) {
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			if (window.getJMenuBar().getMenu(i).getText().equals(menu)) {
				return find(window.getJMenuBar().getMenu(i), label);
			}
		}
		throw new AssertionError(menu);
	}

	static JMenuItem find(JMenu menu, String label) {
		for (Component c : menu.getMenuComponents()) {
			JMenuItem found = !(c instanceof JMenuItem) ? null : label.equals(((JMenuItem) c).getText()) ? (JMenuItem) c
					: c instanceof JMenu ? find((JMenu) c, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void newReopensTheWindowsReaderOnABlankPresentation() throws Exception {
		run(new NewAction());
		onEdt(() -> { });
		assertEquals(1, document.getShowDocument().getSlideCount());
		assertEquals("Untitled.pptx", document.getShowDocument().getFileName());
		assertEquals(document.getShowDocument().getSlide(0), document.getBasePane().getCurrentSlide());
	}

	@Test
	void saveWritesTheFormatTheExtensionNames() throws Exception {
		for (String name : new String[] {"copy.ppt", "copy.pptx", "plain"}) {
			String path = dir.resolve(name).toString();
			onEdt(() -> {
				try {
					new SaveAction().saveAs(document, path, 0);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			String written = name.equals("plain") ? path + ".pptx" : path;
			PresentationDocument copy = DocumentLoader.openDocument(written);
			assertEquals(3, copy.getSlideCount());
			assertEquals(written, document.getShowDocument().getFilePath());
		}
		assertTrue(window.getTitle().contains("plain.pptx"));
	}

	@Test
	void viewActionsSwitchTheViewMode() throws Exception {
		ShowAction[] actions = {new SlideSorterAction(), new SlideMasterAction(), new NoteViewAction(), new NormalViewAction()};
		int[] modes = {4, 2, 3, 0};
		for (int i = 0; i < actions.length; i++) {
			run(actions[i]);
			assertEquals(modes[i], document.getBasePane().getViewMode());
		}
		onEdt(item("View", "Outline")::doClick);
		assertEquals(1, document.getBasePane().getViewMode());
		assertTrue(document.getBasePane().getCurrentView().isOutlineView());
	}

	@Test
	void togglesShowAndHideWhatTheirMethodsName() throws Exception {
		JCheckBoxMenuItem standard = (JCheckBoxMenuItem) item("View", "Standard Toolbar");
		onEdt(standard::doClick);
		assertFalse(document.getUIContainerManager().getFormatBar().isVisible());
		onEdt(item("View", "Task Pane")::doClick);
		assertFalse(document.getBasePane().getSlideListPane().getComponent().isVisible());
		onEdt(item("View", "Task Pane")::doClick);
		assertTrue(document.getBasePane().getSlideListPane().getComponent().isVisible());
		onEdt(item("View", "50%")::doClick);
		assertEquals(50, document.getBasePane().getZoom());
	}

	@Test
	void conditionsEnableTheActions() throws Exception {
		assertFalse(item("Edit", "Paste").isEnabled());
		assertFalse(item("Edit", "Undo").isEnabled());
		assertTrue(item("Edit", "Delete Slide").isEnabled());
		onEdt(() -> ShowMenuActions.insertNewSlide(document));
		assertTrue(item("Edit", "Undo").isEnabled());
		assertFalse(item("Edit", "Redo").isEnabled());
		onEdt(() -> document.getBasePane().getSlideSelection().select(List.of(), null));
		assertFalse(item("Edit", "Delete Slide").isEnabled());
	}

	@Test
	void theApiNavigatesSelectsAndUndoes() throws Exception {
		ShowDocumentApi api = new ShowDocumentApi(document);
		onEdt(() -> {
			api.nextSlide();
			api.nextSlide();
			assertEquals(2, api.indexOf(api.getActiveView()));
			api.previousSlide();
			assertEquals(1, api.indexOf(api.getActiveView()));
			api.firstSlide();
			assertEquals(0, api.indexOf(api.getActiveView()));
			api.selectSlide(2);
			assertEquals(2, api.indexOf(api.getActiveView()));
			assertTrue(api.selectRange(0, 1));
			assertEquals(2, document.getBasePane().getSlideSelection().getSelectedSlides().size());
			assertFalse(api.isDirty());
			ViewApi created = api.createView();
			assertEquals(4, api.getSlideCount());
			assertEquals(2, api.indexOf(created));
			assertTrue(api.isDirty());
			api.undo(1);
			assertEquals(3, api.getSlideCount());
			assertTrue(api.canRedo());
			api.redo(1);
			assertEquals(4, api.getSlideCount());
		});
	}
}
