package com.tf.drawing;

import com.tf.showviewer.doc.PresentationDocument;

import java.util.function.IntSupplier;

/** What holds shapes: a slide, layout or master. */
public interface ShapeContainer {

	ShapeList getShapeList();

	PresentationDocument getDocument();

	IntSupplier getIdGenerator();

	/** Null when no view shows it. */
	DrawingView getContainerView();
}
