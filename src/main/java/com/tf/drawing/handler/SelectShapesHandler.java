/*
 * Shares one gesture's state across the mouse callbacks: the press fills moving and before in
 * parallel with the selected shapes, their group children and starting bounds; each drag places
 * all of them at those bounds plus one snapped offset; the release records both lists as a single
 * ShapeBoundsEdit.
 */
package com.tf.drawing.handler;

import com.tf.drawing.CoordinateConverter;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.undo.edit.ShapeBoundsEdit;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's mouse handler: a click selects the top-most shape (shift adds), a click on nothing clears,
 * a drag moves the selected shapes as one undoable edit, a double click edits a shape's text.
 */
public class SelectShapesHandler extends MouseAdapter {

	private final SlideEditorView view;
	private final ShapeContainer container;
	private final ShapeList shapes;
	private final List<DrawingShape> moving = new ArrayList<>();
	private final List<Rectangle> before = new ArrayList<>();
	/**
	 * Set only by a plain press on a shape that starts no text edit; drags do nothing while it is
	 * null.
	 */
	private Point press;
	/**
	 * Recomputed on every drag, so a drag that ends back at the start records no edit.
	 */
	private boolean moved;

	/** mode is not read. */
	public SelectShapesHandler(SlideEditorView view, ShapeContainer container, ShapeList shapes, int mode) {
		this.view = view;
		this.container = container;
		this.shapes = shapes;
	}

	void install() {
		if (container != null) {
			view.clearSelection();
			for (int i = 0; i < shapes.getShapeCount(); i++) {
				shapes.getShape(i).setSelected(true);
			}
			selectionChanged();
		}
	}

	private void selectionChanged() {
		view.repaint();
		view.getOwnerPane().getOwnerDocument().getUIStateManager().refresh();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		view.requestFocusInWindow();
		if (view.getEditingTextBox() != null) {
			view.getEditingTextBox().setEditing(false);
		}
		// Forgets the previous gesture, so a press on empty space cannot drag the old selection.
		moving.clear();
		before.clear();
		press = null;
		ShapeContainer slide = view.getShapeContainer();
		DrawingShape hit = slide == null ? null : hit(slide.getShapeList(), e.getPoint());
		if (hit == null) {
			if (!e.isShiftDown()) {
				view.clearSelection();
			}
		} else if (e.isShiftDown()) {
			hit.setSelected(!hit.isSelected());
		} else {
			// A press on a shape that is already selected keeps the whole selection, so several
			// shapes drag together.
			if (!hit.isSelected()) {
				view.clearSelection();
				hit.setSelected(true);
			}
			// The return also skips selectionChanged and leaves press null, so no drag follows.
			if (e.getClickCount() == 2 && hit.getTextBody() != null) {
				view.getSlideView().getShapeView(hit).getTextBox().setEditing(true);
				return;
			}
			press = e.getPoint();
			ShapeList selected = slide.getShapeList().getSelectedShapes();
			for (int i = 0; i < selected.getShapeCount(); i++) {
				collect(selected.getShape(i));
			}
		}
		selectionChanged();
	}

	/** The top-most shape whose pixel bounds (a little larger, for lines) hold the point. */
	private DrawingShape hit(ShapeList list, Point p) {
		CoordinateConverter converter = view.getCoordinateConverter();
		for (int i = list.getShapeCount() - 1; i >= 0; i--) {
			Rectangle r = converter.getPixelBounds(list.getShape(i));
			// Growing by 3 on each side makes a zero-width line box 6 pixels wide, so it can still
			// be hit.
			r.grow(3, 3);
			if (r.contains(p)) {
				return list.getShape(i);
			}
		}
		return null;
	}

	/** The shape and, for a group, its children (their bounds are absolute too). */
	private void collect(DrawingShape shape) {
		moving.add(shape);
		before.add(shape.getBounds());
		// Children follow their group in the lists, so each drag sets them after
		// GroupShape.setBounds has shifted them, leaving them at their start plus the same offset.
		if (shape instanceof GroupShape) {
			ShapeList children = ((GroupShape) shape).getChildren();
			for (int i = 0; i < children.getShapeCount(); i++) {
				collect(children.getShape(i));
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (press == null) {
			return;
		}
		CoordinateConverter converter = view.getCoordinateConverter();
		int dx = converter.toUnits(e.getX() - press.x);
		int dy = converter.toUnits(e.getY() - press.y);
		// the first shape's corner snaps; the others keep their distance to it
		Rectangle first = before.get(0);
		// E.g. corner x 100 and raw dx 37: if the grid snaps 137 to 144, every shape moves by 44.
		dx = view.getGrid().snap(first.x + dx) - first.x;
		dy = view.getGrid().snap(first.y + dy) - first.y;
		for (int i = 0; i < moving.size(); i++) {
			// Each drag starts again from the press-time bounds, so offsets never accumulate
			// between events.
			Rectangle r = new Rectangle(before.get(i));
			r.translate(dx, dy);
			moving.get(i).setBounds(r);
		}
		moved = dx != 0 || dy != 0;
		view.repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (press != null && moved) {
			DrawingUndoManager undo = view.getDrawingUndoManager();
			undo.beginEdit();
			// The edit gets copies of both lists, since the next press clears and refills them.
			undo.addEdit(new ShapeBoundsEdit(view.getOwnerPane().getOwnerDocument(), new ArrayList<>(moving), new ArrayList<>(before)));
			undo.endEdit();
			view.getOwnerPane().getOwnerDocument().getUndoManager().addEdit(undo.getEdit());
		}
		press = null;
		moved = false;
	}
}
