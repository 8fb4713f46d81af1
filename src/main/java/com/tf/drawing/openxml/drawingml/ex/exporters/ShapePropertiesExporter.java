/*
 * Builds the whole fragment in a StringBuilder and writes it once through
 * FillPropertiesExporter.write, which rethrows write failures unchecked;
 * FillPropertiesExporter.fill supplies both the shape fill and the outline colour. The model must
 * hold a shape before export.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapePropertiesModel;
import com.tf.showviewer.util.UnitConverter;

import java.awt.Rectangle;
import java.io.Writer;

import org.apache.poi.sl.usermodel.ShapeType;

/**
 * Writes a shape's spPr as an XML fragment whose root declares its prefix and "a": transform,
 * preset geometry, fill and outline.
 */
public class ShapePropertiesExporter {

	private static final String PRESENTATIONML = "http://schemas.openxmlformats.org/presentationml/2006/main";

	private final ShapePropertiesModel model;
	private final String prefix;

	public ShapePropertiesExporter(ShapePropertiesModel model, String prefix) {
		this.model = model;
		this.prefix = prefix;
	}

	public void export(Writer out) {
		DrawingShape shape = model.getShape();
		Rectangle b = shape.getBounds();
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(prefix).append(":spPr xmlns:").append(prefix).append("=\"").append(PRESENTATIONML)
				.append("\" xmlns:a=\"").append(FillPropertiesExporter.DRAWINGML).append("\"><a:xfrm");
		// A zero rotation leaves rot out; otherwise DrawingML's 60000ths of a degree are used,
		// truncated, e.g. 30 becomes 1800000.
		if (shape.getRotation() != 0) {
			xml.append(" rot=\"").append((int) (shape.getRotation() * 60000)).append('"');
		}
		xml.append(shape.isFlipH() ? " flipH=\"1\"" : "").append(shape.isFlipV() ? " flipV=\"1\"" : "");
		xml.append(String.format("><a:off x=\"%d\" y=\"%d\"/><a:ext cx=\"%d\" cy=\"%d\"/></a:xfrm>",
				emu(b.x), emu(b.y), emu(b.width), emu(b.height)));
		xml.append("<a:prstGeom prst=\"").append(preset(shape.getShapeType())).append("\"><a:avLst/></a:prstGeom>");
		FillFormat fill = shape.getFillFormat();
		// No fill format means no fill element; prefix a needs no declaration here because the
		// root already declares it.
		if (fill != null) {
			xml.append(FillPropertiesExporter.fill("a", fill.isFilled(), fill.getColor(), ""));
		}
		LineFormat line = shape.getLineFormat();
		if (line != null) {
			// Width in points times 12700 EMUs per point, rounded: the default 0.75 becomes 9525;
			// an unstroked outline still writes a:ln holding a:noFill.
			xml.append("<a:ln w=\"").append(Math.round(line.getWidth() * 12700)).append("\">")
					.append(FillPropertiesExporter.fill("a", line.isStroked(), line.getColor(), "")).append("</a:ln>");
		}
		FillPropertiesExporter.write(out, xml.append("</").append(prefix).append(":spPr>").toString());
	}

	private static int emu(int masterUnits) {
		return UnitConverter.convert(masterUnits, 2, 3);
	}

	/** The preset geometry of an Office drawing code; pictures (75) and unknown codes are rect. */
	private static String preset(int shapeType) {
		try {
			// A lookup that throws IllegalArgumentException and a type without an OOXML name both
			// fall back to rect.
			String name = shapeType == 75 ? null : ShapeType.forId(shapeType, false).getOoxmlName();
			return name == null ? "rect" : name;
		} catch (IllegalArgumentException e) {
			return "rect";
		}
	}
}
