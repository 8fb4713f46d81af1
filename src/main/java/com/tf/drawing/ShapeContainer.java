package com.tf.drawing;

import com.tf.showviewer.doc.PresentationDocument;

import java.util.function.IntSupplier;

public interface ShapeContainer {

	ShapeList getShapeList();

	PresentationDocument getDocument();

	IntSupplier getIdGenerator();

	/** Null when no view shows it. */
	DrawingView getContainerView();
}
