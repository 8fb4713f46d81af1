/*
 * Sets up and drives editor windows for UI tests. open writes a deck built with Apache POI into
 * the test's temporary directory and launches the editor on it on the event thread. It then takes
 * the visible window whose title names the file, and the ShowDocument that is the first component
 * of its content pane. Test code runs through edt, and menu items are found by label in the
 * window's menu bar. close clears the modified flag so closing the window does not ask to save.
 */
package com.tf.show;

import com.tf.common.kong.KongWindow;
import com.tf.common.manager.ApplicationManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

abstract class EditorTestBase {

	interface Step {
		void run() throws Exception;
	}

	@TempDir
	Path dir;
	KongWindow window;
	ShowDocument document;

	void open(String name, Consumer<XMLSlideShow> build) throws Exception {
		String path = dir.resolve(name).toString();
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(path)) {
			build.accept(show);
			show.write(out);
		}
		// launch has finished on the event thread before the frames are scanned below.
		SwingUtilities.invokeAndWait(() -> ApplicationManager.getInstance().launch("SHOW_EDITOR", path));
		// If several windows match, the last one found is kept.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KongWindow && frame.isVisible() && frame.getTitle().contains(name)) {
				window = (KongWindow) frame;
			}
		}
		document = (ShowDocument) window.getContentPane().getComponent(0);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			document.getUndoManager().setModified(false);
			window.requestClose();
		});
	}

	static void edt(Step step) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					step.run();
				} catch (Exception e) {
					// Runnable cannot throw checked exceptions, so they are wrapped here and
					// unwrapped below.
					throw new IllegalStateException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// Assertion errors and other unchecked failures arrive as the cause and are rethrown
			// as they are; a wrapped checked exception is unwrapped one more level.
			throw e.getCause() instanceof IllegalStateException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
		}
	}

	/**
	 * Matches a top-level menu by its exact text and fails on an unknown menu; an unknown label
	 * yields null.
	 */
	JMenuItem item(String menu, String label) {
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			if (window.getJMenuBar().getMenu(i).getText().equals(menu)) {
				return find(window.getJMenuBar().getMenu(i), label);
			}
		}
		throw new AssertionError(menu);
	}

	static JMenuItem find(MenuElement menu, String label) {
		for (MenuElement e : menu.getSubElements()) {
			// Depth-first: an item whose text matches is returned, any other element is searched
			// through its own sub-elements, and the first match wins.
			JMenuItem found = e instanceof JMenuItem && label.equals(((JMenuItem) e).getText()) ? (JMenuItem) e : find(e, label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the item as a user does; opening the menu refreshes the enabled states first. */
	void click(String menu, String label) {
		document.getUIStateManager().refresh();
		item(menu, label).doClick(0);
	}

	/** Clicks the menu item (none: null), then answers the dialog that opens: fills it and presses the button. */
	void answer(String menu, String label, Consumer<JDialog> fill, String button) throws Exception {
		if (label != null) {
			// Uses invokeLater because a click that opens a modal dialog would not return until
			// the dialog is answered.
			SwingUtilities.invokeLater(() -> click(menu, label));
		}
		// Polls for a visible dialog up to 300 times every 100 ms, 30 seconds in all; with a null
		// label it only waits for a dialog opened elsewhere.
		for (int wait = 0; wait < 300; wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					SwingUtilities.invokeAndWait(() -> {
						fill.accept((JDialog) w);
						button(w, button).doClick();
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog for " + label);
	}

	static <T extends Component> T first(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// Depth-first search; a null text matches any component of the type, otherwise the
			// text is read through AbstractButton.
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
}
