/*
 * Starts the editor from an optional file path. main schedules launch on the Swing event thread.
 * launch opens the file, or a new presentation when there is none, wraps it in a ShowDocument and
 * shows it in a KongWindow with the document's menu bar. One shared instance is kept.
 * isEditorRunning scans all frames for a displayable KongWindow, so disposed windows don't count.
 */
package com.tf.common.manager;

import com.tf.common.kong.KongWindow;
import com.tf.show.ShowDocument;
import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.exception.FilterException;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ApplicationManager {

	private static final ApplicationManager INSTANCE = new ApplicationManager();

	public static ApplicationManager getInstance() {
		return INSTANCE;
	}

	public static void main(String[] args) {
		String path = args.length > 0 ? args[0] : null;
		SwingUtilities.invokeLater(() -> getInstance().launch("SHOW_EDITOR", path));
	}

	/** A new presentation when the path is null or unreadable (reported in a message). */
	public void launch(String appId, String path) {
		PresentationDocument doc = null;
		if (path != null) {
			try {
				doc = DocumentLoader.openDocument(path);
			} catch (FilterException e) {
				ShowLog.error(e);
				// The message shows the cause's text when there is a cause, else the exception
				// itself.
				JOptionPane.showMessageDialog(null, "Cannot open " + new File(path).getName() + ": "
						+ (e.getCause() == null ? e : e.getCause().getMessage()), "Show", JOptionPane.ERROR_MESSAGE);
				// The window then opens with no path, as for a new presentation.
				path = null;
			}
		}
		ShowDocument document = new ShowDocument(doc == null ? ShowDocument.createNewDocument() : doc, path);
		KongWindow window = new KongWindow(ShowApplication.getInstance().getTitle(document), document);
		window.setJMenuBar(document.getUIContainerManager().getMenuBar());
		window.setVisible(true);
	}

	public static boolean isEditorRunning() {
		for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
			if (frame instanceof KongWindow && frame.isDisplayable()) {
				return true;
			}
		}
		return false;
	}

	/** False when running without a display. */
	public static boolean canLaunchEditor() {
		return !java.awt.GraphicsEnvironment.isHeadless();
	}
}
