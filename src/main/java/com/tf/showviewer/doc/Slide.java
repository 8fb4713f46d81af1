/*
 * Holds one slide's shapes, connector rules, notes, animation effects and layout link, and belongs
 * to a presentation document. A slide learns its index, layout and inherited colour scheme through
 * the document given to setDocument, so those methods fall back to defaults while it is unset.
 * Shape ids come from a generator that scans every nested shape and keeps the highest id seen.
 * addShape asks that generator for an id only when a shape's id is 0. duplicate builds a copy that
 * points at the same document but is not yet part of it.
 */
package com.tf.showviewer.doc;

import com.tf.drawing.ConnectorRule;
import com.tf.drawing.ConnectorRuleTable;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtil;
import com.tf.showviewer.filter.slidetiming.AnimationEffect;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.util.PlaceholderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

public class Slide implements ShapeContainer {

	private final ShapeList shapes = new ShapeList();
	private final ConnectorRuleTable connectorRules = new ConnectorRuleTable();
	private PresentationDocument document;
	private int slideType;
	private ColorScheme colorScheme;
	private ShowTextDocument notes;
	private boolean hidden;
	private int masterId;
	private CommentList commentList;
	private DrawingView containerView;
	// 1 is the shape tree's id in a saved slide
	private int lastShapeId = 1;
	private final List<AnimationEffect> effects = new ArrayList<>();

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

	public void setSlideType(int slideType) {
		this.slideType = slideType;
	}

	public int getMasterId() {
		return masterId;
	}

	public void setMasterId(int masterId) {
		this.masterId = masterId;
	}

	/** Its own layout, else the main master. */
	public void refreshLayout() {
		// Asks the document for the layout whose id equals masterId; when none matches, the
		// document answers the main master, so masterId becomes that master's id. With no
		// document, or a document with no layouts or masters at all, masterId stays as it was.
		LayoutSlide layout = document == null ? null : document.getLayoutOf(this);
		if (layout != null) {
			masterId = layout.getId();
		}
	}

	/** Null when it uses its master's. */
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	/** Its own, else the main master's. */
	public ColorScheme getEffectiveColorScheme() {
		// Falls back only when the slide has no scheme of its own and a main master exists;
		// otherwise the slide's own scheme comes back, which is null when neither one has it.
		if (colorScheme != null || document == null || document.getMainMaster() == null) {
			return colorScheme;
		}
		return document.getMainMaster().getColorScheme();
	}

	public int getSlideIndex() {
		// A LayoutSlide is found among the document's layouts, any other slide among its slides;
		// the answer is -1 when it is in neither list or has no document.
		return document == null ? -1 : document.indexOf(this);
	}

	public ShowTextDocument getNotes() {
		return notes;
	}

	public void setNotes(ShowTextDocument notes) {
		this.notes = notes;
	}

	/** 0 = the title; null when the slide has none. */
	public ShowTextDocument getPlaceholderText(int index) {
		// Scans the top-level shapes in list order and answers the first one with a text body that
		// matches, so of two titles the earlier wins. Index 0 asks for the title; any other index
		// needs a placeholder shape whose placeholder index equals it.
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape s = shapes.getShape(i);
			int type = PlaceholderUtils.getPlaceholderType(s);
			if (s.getTextBody() != null && (index == 0 ? PlaceholderUtils.isTitle(s)
					: type != -1 && PlaceholderUtils.getPlaceholderIndex(s) == index)) {
				return s.getTextBody().getTextDocument();
			}
		}
		return null;
	}

	/** Main sequence first, then the trigger sequences. */
	public List<AnimationEffect> getEffects() {
		return effects;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public CommentList getCommentList() {
		return commentList;
	}

	public void setCommentList(CommentList commentList) {
		this.commentList = commentList;
	}

	public void addShape(DrawingShape shape) {
		// An id of 0 marks a shape without one, so a fresh id is drawn; a nonzero id is kept as it
		// is, even if another shape already uses it.
		if (shape.getShapeId() == 0) {
			shape.setShapeId(getIdGenerator().getAsInt());
		}
		shapes.add(shape);
		shape.setContainer(this);
	}

	public void refreshShapes() {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			shapes.getShape(i).setContainer(this);
		}
	}

	public int getNextZOrder() {
		// Equals the number of top-level shapes, for example 3 on a slide holding three, one past
		// the last list position.
		return shapes.getShapeCount();
	}

	public IntSupplier getIdGenerator() {
		return () -> {
			// Flattens the shape tree, group children included, and raises lastShapeId to the
			// largest id found, so a new id stays above every id read from a file. Example: ids 2
			// and 7 and a grouped 9 give 10; the next call gives 11 even if nothing changed.
			ShapeList all = ShapeUtil.flatten(shapes, true);
			for (int i = 0; i < all.getShapeCount(); i++) {
				lastShapeId = Math.max(lastShapeId, all.getShape(i).getShapeId());
			}
			return ++lastShapeId;
		};
	}

	public DrawingView getContainerView() {
		return containerView;
	}

	public void setContainerView(DrawingView containerView) {
		this.containerView = containerView;
	}

	/** Shapes, connector rules, notes, layout and flags; for the same document, not yet in it. */
	public Slide duplicate() {
		Slide copy = new Slide();
		// The copy shares the document reference but is not added to the document, so its
		// getSlideIndex answers -1 until a caller adds it.
		copy.document = document;
		copy.slideType = slideType;
		copy.masterId = masterId;
		// The colour scheme and the comment list are the same objects as the original's, while the
		// notes go through copy().
		copy.colorScheme = colorScheme;
		copy.hidden = hidden;
		copy.commentList = commentList;
		copy.notes = notes == null ? null : notes.copy();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			// addShape draws a new id only when the copied shape's id is 0.
			copy.addShape(shapes.getShape(i).copy());
		}
		// Each nested shape's id is looked up in the rule table, so connectors inside groups are
		// covered; the rule objects themselves are added, not copies of them.
		ShapeList all = ShapeUtil.flatten(shapes, true);
		for (int i = 0; i < all.getShapeCount(); i++) {
			ConnectorRule rule = connectorRules.findRule(all.getShape(i).getShapeId());
			if (rule != null) {
				copy.connectorRules.addRule(rule);
			}
		}
		return copy;
	}
}
