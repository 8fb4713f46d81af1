package com.tf.drawing;

import com.tf.showviewer.doc.PresentationDocument;

/**
 * What holds shapes: a slide, layout or master.
 */
public interface ShapeContainer {

	ShapeList getShapeList();

	PresentationDocument getDocument();
}
