package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.OpenXmlFormatException;
import com.tf.common.openxml.exceptions.OpenXmlWriteException;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.xml.OpenXmlConstants;
import com.tf.showviewer.filter.xml.RelationTypes;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Class for writing out custom theme override XML parts.
 */
public class ThemeOverrideWriter {

    private static final String DRAWINGML_MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";

    /** PartWriter class which exports files */
    private PartWriter partWriter;
    
    /** Sheet whose color scheme is written into the theme override */
    private Slide document;
    
    /** Running number of the next theme override part */
    private int overrideCount = 1;

    /**
     * Theme override writer
     * @param partWriter the part writer to export files with
     */
    public ThemeOverrideWriter(PartWriter partWriter) {
        this.partWriter = partWriter;
    }

    /**
     * Write out the theme override for a slide, and adds the relation to the slide's relation collection.
     * @param sheet the sheet that supplies the color scheme for this theme override
     * @param slideRelationCollection the relation collection for the current slide
     * @throws XMLStreamException
     * @throws IOException
     * @throws OpenXmlWriteException
     * @throws OpenXmlFormatException
     */
    public void writeThemeOverride(Slide sheet, Relations slideRelationCollection)
        throws XMLStreamException, IOException, OpenXmlWriteException, OpenXmlFormatException {
        // writeColorScheme reads the sheet through this field, so it has to be assigned before the
        // XML is rendered; each call replaces the previous sheet.
        document = sheet;
        
        final byte[] data = renderThemeXml();

        // The counter keeps part names distinct within one writer: the first override becomes
        // themeOverride1, the next themeOverride2.
        final URI target = PartNames.resolve(PartNames.THEME, "themeOverride" + overrideCount + ".xml");

        this.partWriter.writePart(target, data, OpenXmlConstants.THEME_OVERRIDE_CONTENT_TYPE);

        slideRelationCollection.addRelation(RelationTypes.THEME_OVERRIDE, target);
        // Advanced only after the part and its relation are written, so if any step above throws,
        // the next call reuses the same number.
        overrideCount++;
    }
    
    //
    // Private methods, which construct the actual theme part
    //

    private byte[] renderThemeXml() throws XMLStreamException {
        final ByteArrayOutputStream bufferOutput = new ByteArrayOutputStream();
        final XMLStreamWriter streamWriter = XmlWriterFactory.createWriter(bufferOutput);
        streamWriter.writeStartDocument();
        // Begin root element
        streamWriter.writeStartElement("a:themeOverride");
        // StAX accepts a namespace declaration only directly after its start element, so this must
        // come before the color scheme; it binds the "a" prefix used in the root's name.
        streamWriter.writeNamespace("a", DRAWINGML_MAIN);

        // Write out the color scheme
        writeColorScheme(streamWriter);
        
        // End root element
        streamWriter.writeEndElement();
        streamWriter.writeEndDocument();
        streamWriter.close();
        return bufferOutput.toByteArray();
    }

        
    private void writeColorScheme(XMLStreamWriter streamWriter) throws XMLStreamException {
        final Color[] clrScheme = document.getColorScheme().getColors();
        
        streamWriter.writeStartElement(
                DRAWINGML_MAIN, "clrScheme");
        streamWriter.writeAttribute("name", "TFOffice 2");
        
        ColorSchemeWriter.writeColors(streamWriter, clrScheme);
        streamWriter.writeEndElement();
    }
}
