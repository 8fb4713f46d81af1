/*
 * Fixes how VML export picks a model per shape and assembles a frame, leaving each kind's model to
 * subclasses. export builds the frame and background from the exporter's own shape, then adds one
 * model per listed shape in list order; VmlFrameModel.add drops the nulls a factory may return.
 */
package com.tf.drawing.vml.export;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.vml.model.VmlFrameModel;
import com.tf.drawing.vml.model.VmlModel;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.util.PlaceholderUtils;

public abstract class VmlExporter {

	private final DrawingShape shape;

	protected VmlExporter(DrawingShape shape) {
		this.shape = shape;
	}

	/** The frame: its background, then each shape's model in z-order. */
	public VmlFrameModel export(ShapeList shapes) {
		VmlFrameModel frame = createFrameModel(shape);
		frame.add(createBackgroundModel(shape));
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			frame.add(createModel(shapes.getShape(i)));
		}
		return frame;
	}

	/** Null when the kind has none. */
	public VmlModel createModel(DrawingShape s) {
		int placeholder = PlaceholderUtils.getPlaceholderType(s);
		// The first matching test wins: placeholder 20 or 23 goes before table, group, picture and
		// text, so such a group still gets a chart or diagram model; text with an empty document
		// falls through to a plain shape.
		return placeholder == 20 ? createChartModel(s) : placeholder == 23 ? createDiagramModel(s)
				: s instanceof Table ? createTableModel(s) : s instanceof GroupShape ? createGroupModel(s)
				: s.getBlipFormat() != null ? createImageModel(s)
				: s.getTextBody() != null && s.getTextBody().getTextDocument().getLength() > 0 ? createTextModel(s)
				: createShapeModel(s);
	}

	protected abstract VmlModel createShapeModel(DrawingShape shape);
	protected abstract VmlModel createTextModel(DrawingShape shape);
	protected abstract VmlModel createTableModel(DrawingShape shape);
	protected abstract VmlModel createGroupModel(DrawingShape shape);
	protected abstract VmlFrameModel createFrameModel(DrawingShape shape);
	protected abstract VmlModel createBackgroundModel(DrawingShape shape);
	protected abstract VmlModel createImageModel(DrawingShape shape);
	protected abstract VmlModel createChartModel(DrawingShape shape);
	protected abstract VmlModel createDiagramModel(DrawingShape shape);
}
