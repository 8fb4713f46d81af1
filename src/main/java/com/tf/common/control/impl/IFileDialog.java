package com.tf.common.control.impl;

public interface IFileDialog {

	/** Rows {description, extension...} (no dots); selected: 0 all files, 1 the first row, ... */
	void setFileFilters(String[][] filters, int selected);

	void setInitialDirectory(String directory);

	void setDirectory(String directory);

	void setFile(String fileName);

	void setVisible(boolean visible);

	/** 0 when a file was approved, 1 otherwise. */
	int getResult();

	String getFile();

	/** The chosen file's folder, ending with the separator. */
	String getDirectory();
}
