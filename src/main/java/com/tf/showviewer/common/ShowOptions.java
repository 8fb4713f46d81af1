package com.tf.showviewer.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShowOptions {

	/** Shapes' click and hover hyperlinks are written to files. */
	public static boolean exportHyperlinks = true;

	/** Text hyperlinks are written to files. */
	public static boolean readLinkWrite = true;

	/** The comment (x-show) features are on. */
	public static boolean xShowEnabled;

	/** The custom-animation list shows each effect's shape id. */
	public static boolean debugMode;

	private static boolean editorMode = true;

	private boolean fitOnOpen;
	private boolean fitOnInsert;
	private boolean showViewPaneVisible = true;
	private String fontFamily;
	private String mediaDirectory;
	private String pictureDirectory;
	private String publishPageType = "default";
	private boolean loopShow;
	private final Map<String, String> autoCorrections = new LinkedHashMap<>(Map.of("teh", "the", "adn", "and", "(c)", "\u00A9"));

	public static boolean isEditorMode() {
		return editorMode;
	}

	/** A reopened document is shown with the side pane at 90% zoom. */
	public boolean isFitOnOpen() {
		return fitOnOpen;
	}

	public void setFitOnOpen(boolean fitOnOpen) {
		this.fitOnOpen = fitOnOpen;
	}

	/** A slide insert shows the side pane at 90% zoom. */
	public boolean isFitOnInsert() {
		return fitOnInsert;
	}

	public void setFitOnInsert(boolean fitOnInsert) {
		this.fitOnInsert = fitOnInsert;
	}

	public void setShowViewPaneVisible(boolean visible) {
		showViewPaneVisible = visible;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getMediaDirectory() {
		return mediaDirectory;
	}

	public void setMediaDirectory(String mediaDirectory) {
		this.mediaDirectory = mediaDirectory;
	}

	public boolean isLoopShow() {
		return loopShow;
	}

	public void setLoopShow(boolean loopShow) {
		this.loopShow = loopShow;
	}

	/** The kind of HTML pages Publish writes: default, nos, ndx, blog, nhn, tfoutline or tfblog. */
	public String getPublishPageType() {
		return publishPageType;
	}

	public void setPublishPageType(String publishPageType) {
		this.publishPageType = publishPageType;
	}

	public String getPictureDirectory() {
		return pictureDirectory;
	}

	public void setPictureDirectory(String pictureDirectory) {
		this.pictureDirectory = pictureDirectory;
	}

	/** The words typed text replaces as it is typed (AutoCorrect), each by its correction. */
	public Map<String, String> getAutoCorrections() {
		return autoCorrections;
	}
}
