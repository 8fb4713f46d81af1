package com.tf.drawing;

import com.tf.showviewer.doc.PresentationDocument;

import java.util.function.IntSupplier;

/**
 * What holds shapes: a slide, layout or master.
 */
public interface ShapeContainer {

	ShapeList getShapeList();

	PresentationDocument getDocument();

	/** Hands out shape ids not yet used in the container. */
	IntSupplier getIdGenerator();

	/** The view that shows the container, or null when none does. */
	DrawingView getContainerView();
}
