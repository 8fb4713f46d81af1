/*
 * Writes the twelve colour slots of a DrawingML colour scheme, each as an element named for its
 * slot holding an srgbClr with the colour's hex value.
 */
package com.tf.show.filter.xml;

import com.tf.show.filter.htmlwriter.ColorFormatter;

import java.awt.Color;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class ColorSchemeWriter {

    private static final String DRAWINGML_MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String[] NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3",
            "accent4", "accent5", "accent6", "hlink", "folHlink"};

    /** scheme holds the colours in the order of NAMES; the writer binds a prefix to DrawingML. */
    public static void writeColors(XMLStreamWriter writer, Color[] scheme) throws XMLStreamException {
        // scheme needs at least twelve entries; a shorter array throws
        // ArrayIndexOutOfBoundsException after the earlier slots have already been written.
        for (int i = 0; i < NAMES.length; i++) {
            writer.writeStartElement(DRAWINGML_MAIN, NAMES[i]);
            writer.writeEmptyElement(DRAWINGML_MAIN, "srgbClr");
            writer.writeAttribute("val", ColorFormatter.toHexString(scheme[i]));
            writer.writeEndElement();
        }
    }
}
