/*
 * Saves the document behind an action event to a presentation file, and asks for a path in a file
 * chooser when the document has no folder yet. actionPerformed calls save with mode 0 and reports
 * any IOException or RuntimeException in the log and in an error dialog. save settles the path and
 * hands it to saveAs. saveAs fixes the extension and writes through the filter factory's writer.
 * Only once the write returns does it store the absolute path, clear the modified flag, mark the
 * document saved and retitle the window.
 */
package com.tf.show.action.file;

import com.tf.io.XFile;
import com.tf.show.ShowDocument;
import com.tf.show.filter.ShowFilterFactory;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.PresentationDocument;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveAction extends ShowAction {

	/**
	 * The key list is created only when it is absent, so a list that already exists is extended
	 * rather than replaced.
	 */
	protected void initConditions() {
		if (conditionKeys == null) {
			conditionKeys = new ArrayList<String>();
		}
		conditionKeys.add("FilterCondition");
	}

	public void actionPerformed(ActionEvent e) {
		// Events whose application is not a ShowDocument are ignored.
		if (getApplication(e) instanceof ShowDocument) {
			ShowDocument document = (ShowDocument) getApplication(e);
			try {
				save(document, 0);
			} catch (IOException | RuntimeException ex) {
				ShowLog.error(ex);
				JOptionPane.showMessageDialog(document, "Cannot save: " + ex.getMessage(), "Show", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/** An untitled one (a bare name, no folder) asks for a name in a file chooser. */
	public void save(ShowDocument document, int mode) throws IOException {
		String fileName = document.getShowDocument().getFilePath();
		// getParent is null for a bare name with no separator, which marks a document never saved;
		// cancelling the chooser returns without writing anything.
		if (new File(fileName).getParent() == null) {
			JFileChooser chooser = new JFileChooser(".");
			if (chooser.showSaveDialog(document) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			fileName = chooser.getSelectedFile().getPath();
		}
		saveAs(document, fileName, mode);
	}

	/** .ppt or .pptx by extension (.pptx when neither). */
	public void saveAs(ShowDocument document, String fileName, int mode) throws IOException {
		String lower = fileName.toLowerCase();
		// The test runs on the lower-cased copy, so "Talk.PPT" is kept as it is, while "talk.odp"
		// becomes "talk.odp.pptx".
		if (!lower.endsWith(".ppt") && !lower.endsWith(".pptx")) {
			fileName += ".pptx";
		}
		document.getUndoManager().finishEditing();
		PresentationDocument doc = document.getShowDocument();
		ShowFilterFactory.createWriter(fileName, doc).write(new XFile(fileName));
		// These steps run only when write returned without throwing, so a failed write leaves the
		// stored path and the modified flag as they were.
		doc.setFilePath(new File(fileName).getAbsolutePath());
		document.getUndoManager().setModified(false);
		document.getDocumentController().setSaved(true);
		document.getUIContainerManager().setTitle(ShowApplication.getInstance().getTitle(document));
	}
}
