package com.tf.showviewer.doc;

import com.tf.drawing.ConnectorRuleTable;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.text.ShowTextDocument;

/**
 * A slide: its shapes, connector rules, colour scheme and notes.
 */
public class Slide implements ShapeContainer {

	private final ShapeList shapes = new ShapeList();
	private final ConnectorRuleTable connectorRules = new ConnectorRuleTable();
	private PresentationDocument document;
	private int slideType;
	private ColorScheme colorScheme;
	private ShowTextDocument notes;
	private boolean hidden;

	public ShapeList getShapeList() {
		return shapes;
	}

	public PresentationDocument getDocument() {
		return document;
	}

	public void setDocument(PresentationDocument document) {
		this.document = document;
	}

	public ConnectorRuleTable getConnectorRules() {
		return connectorRules;
	}

	/** The layout code of the slide (PPT SlideLayoutType). */
	public int getSlideType() {
		return slideType;
	}

	/** The slide's own colour scheme, or null when it uses its master's. */
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	/** The scheme the slide shows: its own, else the main master's. */
	public ColorScheme getEffectiveColorScheme() {
		if (colorScheme != null || document == null || document.getMainMaster() == null) {
			return colorScheme;
		}
		return document.getMainMaster().getColorScheme();
	}

	public int getSlideIndex() {
		return document == null ? -1 : document.indexOf(this);
	}

	public ShowTextDocument getNotes() {
		return notes;
	}

	public void setNotes(ShowTextDocument notes) {
		this.notes = notes;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
