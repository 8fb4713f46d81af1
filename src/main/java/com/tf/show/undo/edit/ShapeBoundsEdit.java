/*
 * Switches a list of shapes between two sets of bounds; the lists are index-parallel, so before
 * needs one rectangle per shape in the same order.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowDocument;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/** Shapes moved or resized, made after the change: undo gives each shape its bounds before, redo its bounds now. */
public class ShapeBoundsEdit extends AbstractUndoableEdit {

	private final List<DrawingShape> shapes;
	private final List<Rectangle> before;
	private final List<Rectangle> after = new ArrayList<>();

	public ShapeBoundsEdit(ShowDocument document, List<DrawingShape> shapes, List<Rectangle> before) {
		this.shapes = new ArrayList<>(shapes);
		this.before = new ArrayList<>(before);
		// The after bounds are read here, so the shapes must already be at their new place; e.g. a
		// shape moved from (0,0) to (40,10) goes back to (0,0) on undo.
		for (DrawingShape shape : shapes) {
			after.add(shape.getBounds());
		}
	}

	@Override
	public void undo() {
		super.undo();
		for (int i = 0; i < shapes.size(); i++) {
			shapes.get(i).setBounds(before.get(i));
		}
	}

	@Override
	public void redo() {
		super.redo();
		for (int i = 0; i < shapes.size(); i++) {
			shapes.get(i).setBounds(after.get(i));
		}
	}
}
