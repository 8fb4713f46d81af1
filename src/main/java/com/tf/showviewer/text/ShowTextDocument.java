package com.tf.showviewer.text;

import java.util.Arrays;

import javax.swing.text.DefaultStyledDocument;

/** The styled text of a shape or notes page, with its ruler (margins, indents, tabs). */
public class ShowTextDocument extends DefaultStyledDocument {

	private final int textType;
	// ruler values per depth 0..8 in master units; -1 = undefined
	private final float[] leftMargins = new float[9];
	private final float[] indents = new float[9];
	private float defaultTabSize = -1;
	private TabStops tabStops;

	public ShowTextDocument() {
		this(0);
	}

	public ShowTextDocument(int textType) {
		this.textType = textType;
		Arrays.fill(leftMargins, -1);
		Arrays.fill(indents, -1);
	}

	/** The text type; 4 = vertical text. */
	public int getTextType() {
		return textType;
	}

	/** The root element; its children are the paragraphs, theirs the runs. */
	public TextElement getRootElement() {
		return new TextElement(getDefaultRootElement());
	}

	public TabStops getTabStops() {
		return tabStops;
	}

	public void setTabStops(TabStops tabStops) {
		this.tabStops = tabStops;
	}

	public float getLeftMargin(int depth) {
		return leftMargins[depth];
	}

	public void setLeftMargin(int depth, float margin) {
		leftMargins[depth] = margin;
	}

	public float getIndent(int depth) {
		return indents[depth];
	}

	public void setIndent(int depth, float indent) {
		indents[depth] = indent;
	}

	public float getDefaultTabSize() {
		return defaultTabSize;
	}
}
