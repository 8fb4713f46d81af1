package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.FillPropertiesModel;
import com.tf.show.filter.htmlwriter.ColorFormatter;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/** Writes a fill as a DrawingML fragment (solidFill or noFill) that declares its prefix. */
public class FillPropertiesExporter {

	static final String DRAWINGML = "http://schemas.openxmlformats.org/drawingml/2006/main";

	private final FillPropertiesModel model;
	private final String prefix;

	public FillPropertiesExporter(FillPropertiesModel model, String prefix) {
		this.model = model;
		this.prefix = prefix;
	}

	public void export(Writer out) {
		FillFormat fill = model.getFillFormat();
		write(out, fill(prefix, fill.isFilled(), fill.getColor(), " xmlns:" + prefix + "=\"" + DRAWINGML + "\""));
	}

	/** A solidFill of the colour, or noFill; declarations go on the element ("" for none). */
	static String fill(String prefix, boolean filled, Color color, String declarations) {
		String p = "<" + prefix + ":";
		return filled ? p + "solidFill" + declarations + ">" + p + "srgbClr val=\""
				+ ColorFormatter.toHexString(color) + "\"/></" + prefix + ":solidFill>" : p + "noFill" + declarations + "/>";
	}

	static void write(Writer out, String xml) {
		try {
			out.write(xml);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
