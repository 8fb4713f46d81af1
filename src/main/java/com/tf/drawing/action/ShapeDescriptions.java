package com.tf.drawing.action;

import com.tf.showviewer.common.ShowResources;

import org.apache.poi.sl.usermodel.ShapeType;

public class ShapeDescriptions {

	/** The name of an Office drawing shape type, e.g. "Rectangle", "Text Box" (POI's name, split into words). */
	public static String getDescription(int shapeType) {
		ShapeType type = ShapeType.forId(shapeType, false);
		return type == null ? ShowResources.getString("IDS_SHAPE_DESC_MOREAUTOSHAPE")
				: type.nativeName.replaceAll("(?<=[a-z])(?=[A-Z0-9])", " ");
	}
}
