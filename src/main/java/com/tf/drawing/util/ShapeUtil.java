package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ImageContainer;
import com.tf.drawing.ShapeList;

import java.util.HashMap;
import java.util.function.IntSupplier;

public class ShapeUtil {

	/** The outermost group or table that holds the shape, or the shape itself. */
	public static DrawingShape getTopShape(DrawingShape shape) {
		DrawingShape top = shape;
		while (top.getParent() != null) {
			top = top.getParent();
		}
		return top;
	}

	/** A copy in one document shares its pictures' ids (copySlideResources moves them between documents). */
	public static void updateImageReferences(DrawingShape shape, ImageContainer store) {
	}

	/** New ids for the shapes and their groups' children: the map's, else the generator's (entered in the map). */
	public static void updateShapeIds(ShapeList shapes, HashMap oldToNew, IntSupplier ids) {
		ShapeList all = flatten(shapes, true);
		for (int i = 0; i < all.getShapeCount(); i++) {
			DrawingShape shape = all.getShape(i);
			Object id = oldToNew.get(shape.getShapeId());
			if (!(id instanceof Integer)) {
				id = ids.getAsInt();
				oldToNew.put(shape.getShapeId(), id);
			}
			shape.setShapeId((Integer) id);
		}
	}

	/** The shapes and their groups' children at any depth; the groups themselves only when withGroups. */
	public static ShapeList flatten(ShapeList shapes, boolean withGroups) {
		ShapeList all = new ShapeList();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape shape = shapes.getShape(i);
			if (!(shape instanceof GroupShape) || withGroups) {
				all.add(shape);
			}
			if (shape instanceof GroupShape) {
				ShapeList children = flatten(((GroupShape) shape).getChildren(), withGroups);
				for (int j = 0; j < children.getShapeCount(); j++) {
					all.add(children.getShape(j));
				}
			}
		}
		return all;
	}
}
