/*
 * Shows a Swing file chooser for opening (any mode but 1) or saving (mode 1) and reports the
 * choice through plain getters. The setters only store the folder and the file name.
 * setVisible(true) applies them and opens the chooser, which blocks until closed. On approval it
 * overwrites those fields with the chosen file, so getFile and getDirectory then read the result.
 */
package com.tf.common.control.impl;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SwingFileDialog implements IFileDialog {

	private final JFileChooser chooser = new JFileChooser();
	private final Component owner;
	private final int mode;
	/**
	 * Starts at 1, so until a file is approved getResult reports that none was chosen.
	 */
	private int result = 1;
	private String directory;
	private String file;
	private File selected;

	public SwingFileDialog(Component owner, String title, int mode) {
		this.owner = owner;
		this.mode = mode;
		chooser.setDialogTitle(title);
	}

	public void setFileFilters(String[][] filters, int selected) {
		if (filters == null) {
			return;
		}
		for (String[] row : filters) {
			chooser.addChoosableFileFilter(new FileNameExtensionFilter(row[0], Arrays.copyOfRange(row, 1, row.length)));
		}
		// Index 0 is the chooser's own accept-all filter, so selected 2 picks the second row.
		chooser.setFileFilter(chooser.getChoosableFileFilters()[selected]);
	}

	public void setInitialDirectory(String directory) {
		this.directory = directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setFile(String fileName) {
		file = fileName;
	}

	/** A saved name without an extension gets the filter's first one. */
	public void setVisible(boolean visible) {
		if (!visible) {
			return;
		}
		if (directory != null) {
			chooser.setCurrentDirectory(new File(directory));
		}
		// Resolved against the current folder, so the folder has to be applied first.
		if (file != null) {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), file));
		}
		int answer = mode == 1 ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
		result = answer == JFileChooser.APPROVE_OPTION ? 0 : 1;
		if (result == 0) {
			selected = chooser.getSelectedFile();
			FileFilter filter = chooser.getFileFilter();
			// Example: "report" saved under the PNG filter becomes "report.png"; a name already
			// containing any dot is kept as typed.
			if (mode == 1 && !selected.getName().contains(".") && filter instanceof FileNameExtensionFilter) {
				selected = new File(selected.getPath() + "." + ((FileNameExtensionFilter) filter).getExtensions()[0]);
			}
			file = selected.getName();
			directory = selected.getParent() + File.separator;
		}
	}

	public int getResult() {
		return result;
	}

	public String getFile() {
		return file;
	}

	public String getDirectory() {
		return directory;
	}

	public File getSelectedFile() {
		return selected;
	}
}
