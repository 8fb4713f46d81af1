/*
 * Tests file actions, view switching, toolbar and pane toggles, the conditions that enable menu
 * items, the close prompt and the document API. The deck has three slides, each holding one text
 * box ("One", "Two", "Three"). Actions are fired through run, which binds them to the document and
 * calls them as a menu would, or reached through menu items and ShowMenuActions. Calls that open a
 * dialog are queued with invokeLater so the test thread can answer the dialog.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.api.ViewApi;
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

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorWindowTest extends EditorTestBase {

	@BeforeEach
	void open() throws Exception {
		open("three.pptx", show -> {
			for (String text : new String[] {"One", "Two", "Three"}) {
				// Each slide gets one text box, later read as shape 0 of its slide.
				show.createSlide().createTextBox().setText(text);
			}
		});
	}

	void run(ShowAction action) throws Throwable {
		edt(() -> {
			// The action is bound to the document before it runs, and gets an action event from
			// the window with no command string.
			action.setApplication(document);
			action.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, null));
		});
	}

	@Test
	void newReopensTheWindowsReaderOnABlankPresentation() throws Throwable {
		run(new NewAction());
		// An empty step waits until events the New action queued on the event thread have run,
		// before reading the new state.
		edt(() -> { });
		// New leaves a one-slide untitled document current in the same window.
		assertEquals(1, document.getShowDocument().getSlideCount());
		assertEquals("Untitled.pptx", document.getShowDocument().getFileName());
		assertEquals(document.getShowDocument().getSlide(0), document.getBasePane().getCurrentSlide());
	}

	@Test
	void saveWritesTheFormatTheExtensionNames() throws Throwable {
		// "plain" has no extension, so the save is expected at the path with ".pptx" added; each
		// save also becomes the document's file path.
		for (String name : new String[] {"copy.ppt", "copy.pptx", "plain"}) {
			String path = dir.resolve(name).toString();
			edt(() -> {
				try {
					new SaveAction().saveAs(document, path, 0);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			String written = name.equals("plain") ? path + ".pptx" : path;
			// Reopening each written file checks that all three slides were written.
			PresentationDocument copy = DocumentLoader.openDocument(written);
			assertEquals(3, copy.getSlideCount());
			assertEquals(written, document.getShowDocument().getFilePath());
		}
		// The window title follows the last save.
		assertTrue(window.getTitle().contains("plain.pptx"));
	}

	@Test
	void viewActionsSwitchTheViewMode() throws Throwable {
		ShowAction[] actions = {new SlideSorterAction(), new SlideMasterAction(), new NoteViewAction(), new NormalViewAction()};
		// Expected view mode per action, in order; the Outline item is checked separately below as
		// mode 1.
		int[] modes = {4, 2, 3, 0};
		for (int i = 0; i < actions.length; i++) {
			run(actions[i]);
			assertEquals(modes[i], document.getBasePane().getViewMode());
		}
		// The method reference runs doClick on the event thread.
		edt(item("View", "Outline")::doClick);
		assertEquals(1, document.getBasePane().getViewMode());
		assertTrue(document.getBasePane().getCurrentView().isOutlineView());
	}

	@Test
	void togglesShowAndHideWhatTheirMethodsName() throws Throwable {
		JCheckBoxMenuItem standard = (JCheckBoxMenuItem) item("View", "Standard Toolbar");
		edt(standard::doClick);
		// After the Standard Toolbar item is clicked, the toolbar's Paste button is not focusable
		// and the format bar is hidden.
		assertFalse(button(document.getBasePane().getToolbar(), "Paste").isFocusable());
		assertFalse(document.getUIContainerManager().getFormatBar().isVisible());
		assertTrue(item("View", "Task Pane").isSelected());
		// Task Pane toggles both the visibility of the slide list's parent and its own check mark.
		edt(item("View", "Task Pane")::doClick);
		assertFalse(document.getBasePane().getSlideListPane().getComponent().getParent().isVisible());
		assertFalse(item("View", "Task Pane").isSelected());
		edt(item("View", "Task Pane")::doClick);
		assertTrue(document.getBasePane().getSlideListPane().getComponent().getParent().isVisible());
		edt(item("View", "50%")::doClick);
		assertEquals(50, document.getBasePane().getZoom());
	}

	@Test
	void conditionsEnableTheActions() throws Throwable {
		// Read before any edit: nothing to paste or undo yet.
		assertFalse(item("Edit", "Paste").isEnabled());
		assertFalse(item("Edit", "Undo").isEnabled());
		assertTrue(item("Edit", "Delete Slide").isEnabled());
		edt(() -> ShowMenuActions.insertNewSlide(document));
		assertTrue(item("Edit", "Undo").isEnabled());
		assertFalse(item("Edit", "Redo").isEnabled());
		// Emptying the slide selection disables Delete Slide.
		edt(() -> document.getBasePane().getSlideSelection().select(List.of(), null));
		assertFalse(item("Edit", "Delete Slide").isEnabled());
		var text = document.getShowDocument().getSlide(0).getShapeList().getShape(0);
		edt(() -> {
			document.getBasePane().getSlideSelection().select(document.getShowDocument().getSlide(0));
			text.setSelected(true);
			// Text Box starts editing the selected text box, and Paste then inserts the system
			// clipboard's string. The first 10 characters are "One" (3) followed by "Pasted " (7).
			click("Insert", "Text Box");
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Pasted "), null);
			click("Edit", "Paste");
			assertEquals("OnePasted ", text.getTextBody().getTextDocument().getText(0, 10));
		});
	}

	@Test
	void closingAChangedWindowAsksFirst() throws Throwable {
		// One inserted slide marks the document modified, so closing asks first; requestClose is
		// queued because the prompt blocks until answered.
		edt(() -> ShowMenuActions.insertNewSlide(document));
		SwingUtilities.invokeLater(window::requestClose);
		// With no menu item given, answer only waits for the open dialog; Cancel keeps the window
		// open.
		answer(null, null, d -> { }, "Cancel");
		// Points the file path into a directory that does not exist in the temporary folder.
		document.getShowDocument().setFilePath(dir.resolve("gone/three.pptx").toString());
		SwingUtilities.invokeLater(window::requestClose);
		// Yes tries to save there; a further dialog is dismissed with OK, and the window must
		// still be open.
		answer(null, null, d -> { }, "Yes");
		answer(null, null, d -> { }, "OK");
		assertTrue(window.isDisplayable());
	}

	@Test
	void theApiNavigatesSelectsAndUndoes() throws Throwable {
		ShowDocumentApi api = new ShowDocumentApi(document);
		edt(() -> {
			api.nextSlide();
			api.nextSlide();
			// Two nextSlide calls reach index 2, previousSlide goes back to 1 and firstSlide to 0.
			assertEquals(2, api.indexOf(api.getActiveView()));
			api.previousSlide();
			assertEquals(1, api.indexOf(api.getActiveView()));
			api.firstSlide();
			assertEquals(0, api.indexOf(api.getActiveView()));
			api.selectSlide(2);
			assertEquals(2, api.indexOf(api.getActiveView()));
			// Selecting the range 0 to 1 succeeds and selects two slides, and so far nothing
			// counts as a change.
			assertTrue(api.selectRange(0, 1));
			assertEquals(2, document.getBasePane().getSlideSelection().getSelectedSlides().size());
			assertFalse(api.isDirty());
			ViewApi created = api.createView();
			assertEquals(4, api.getSlideCount());
			// The created slide lands at index 2 and makes the document dirty.
			assertEquals(2, api.indexOf(created));
			assertTrue(api.isDirty());
			// undo and redo take a step count; one step removes and restores the new slide.
			api.undo(1);
			assertEquals(3, api.getSlideCount());
			assertTrue(api.canRedo());
			api.redo(1);
			assertEquals(4, api.getSlideCount());
		});
	}
}
