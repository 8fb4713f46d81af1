/*
 * Serves as the Swing panel for one open presentation and the hub its helpers reach: it holds the
 * current PresentationDocument and builds the undo manager, UI state manager, controller,
 * container manager and base pane, each given this panel. The container manager's install then
 * lays the pane, rulers and bars into this panel and makes the menu bar before the pane's first
 * refresh.
 */
package com.tf.show;

import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.show.common.ShowDocumentController;
import com.tf.show.common.TaskService;
import com.tf.show.ui.ShowBasePane;
import com.tf.show.uistate.UIStateManager;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.Presentation;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.PresentationDocument;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ShowDocument extends JPanel implements IShowApplication, Kong, Presentation {

	/**
	 * Replaced by setShowDocument; getShowDocument and getDocument return the same field.
	 */
	private PresentationDocument showDocument;
	private final ShowUndoManager undoManager;
	private final UIStateManager uiStateManager;
	private final ShowDocumentController documentController;
	private final ShowUIContainerManager uiContainerManager;
	private final TaskService taskService = new TaskService();
	private final ShowBasePane basePane;

	/** path: null for a new document. */
	public ShowDocument(PresentationDocument document, String path) {
		super(new BorderLayout());
		showDocument = document;
		if (path != null) {
			// A relative path is resolved against the process's working directory before it is
			// stored.
			showDocument.setFilePath(new java.io.File(path).getAbsolutePath());
		}
		// basePane is still null while these four constructors run, so they cannot reach it
		// through this panel.
		undoManager = new ShowUndoManager(this);
		uiStateManager = new UIStateManager(this);
		documentController = new ShowDocumentController(this);
		uiContainerManager = new ShowUIContainerManager(this);
		basePane = new ShowBasePane(this);
		uiContainerManager.install(basePane);
		basePane.refresh();
	}

	/** A new presentation: one master and one blank slide. */
	public static PresentationDocument createNewDocument() {
		return new com.tf.showviewer.filter.binary.BinaryShowReader(null).getDocument();
	}

	public PresentationDocument getShowDocument() {
		return showDocument;
	}

	public PresentationDocument getDocument() {
		return showDocument;
	}

	/** Shows the document once the events in hand (its reader's load) are done. */
	public void setShowDocument(PresentationDocument document) {
		showDocument = document;
		// Only the refresh waits; the getters return the new document at once.
		SwingUtilities.invokeLater(basePane::refresh);
	}

	/** Ends editing and forgets the edits of the document being closed. */
	public void closeShowDocument() {
		undoManager.finishEditing();
		undoManager.discardAllEdits();
		// The base pane's clipboard is emptied as well.
		basePane.setClipboardContents(null);
	}

	public ShowBasePane getBasePane() {
		return basePane;
	}

	public ShowBasePane getIBasePane() {
		return basePane;
	}

	public ShowDocumentController getDocumentController() {
		return documentController;
	}

	public ShowUIContainerManager getUIContainerManager() {
		return uiContainerManager;
	}

	public UIStateManager getUIStateManager() {
		return uiStateManager;
	}

	public ShowUndoManager getUndoManager() {
		return undoManager;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public boolean isUISelected(int id) {
		return uiContainerManager.isSelected(id);
	}

	public Properties getProperties() {
		return documentController.getDocumentProperties().getSummary();
	}

	public void setProperties(Properties properties) {
		DocumentProperties summary = documentController.getDocumentProperties();
		// Entries are replaced in place, so keys missing from the given properties are removed.
		summary.getSummary().clear();
		summary.getSummary().putAll(properties);
	}

	public KongWindow getKongWindow() {
		// Null while the panel has no window ancestor; otherwise that window is cast to
		// KongWindow.
		return (KongWindow) SwingUtilities.getWindowAncestor(this);
	}
}
