/*
 * Builds an Open Packaging zip. Each part becomes a zip entry named by its part name, and parts
 * given a content type are kept as overrides. Relations parts pass no content type and rely on the
 * rels Default. close has to come last: it writes [Content_Types].xml from the fixed extension
 * Defaults plus the overrides, then closes the zip and the stream under it.
 */
package com.tf.show.filter.xml;

import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.filter.xml.OpenXmlConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class PartWriter {

    // extension, content type
    private static final String[] DEFAULTS = {"rels", OpenXmlConstants.RELATIONSHIPS_CONTENT_TYPE,
            "xml", "application/xml", "png", "image/png", "jpeg", "image/jpeg", "gif", "image/gif",
            "bmp", "image/bmp", "wav", "audio/wav"};

    private final ZipOutputStream zip;
    /**
     * Maps part name to content type in order of first write, so [Content_Types].xml lists the
     * overrides in that order.
     */
    private final Map<String, String> overrides = new LinkedHashMap<>();

    public PartWriter(OutputStream out) {
        zip = new ZipOutputStream(out);
    }

    /** @param contentType null when the extension's Default applies (media, .rels) */
    public void writePart(URI partName, byte[] data, String contentType) throws IOException {
        // Entry names drop the leading slash, so /ppt/slides/slide1.xml becomes
        // ppt/slides/slide1.xml; writing one name twice makes ZipOutputStream throw a
        // ZipException.
        writeEntry(partName.getPath().substring(1), data);
        if (contentType != null) {
            overrides.put(partName.getRawPath(), contentType);
        }
    }

    public void writeRelations(Relations relations) throws IOException {
        writePart(relations.getPartName(), relations.toXml(), null);
    }

    /** Writes [Content_Types].xml and closes the zip and the stream under it. */
    public void close() throws IOException {
        // Built in memory because writeEntry takes a whole entry as bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XMLStreamWriter w = XmlWriterFactory.createWriter(out);
            w.writeStartDocument("UTF-8", "1.0");
            w.writeStartElement("Types");
            w.writeDefaultNamespace("http://schemas.openxmlformats.org/package/2006/content-types");
            for (int i = 0; i < DEFAULTS.length; i += 2) {
                w.writeEmptyElement("Default");
                w.writeAttribute("Extension", DEFAULTS[i]);
                w.writeAttribute("ContentType", DEFAULTS[i + 1]);
            }
            for (Map.Entry<String, String> e : overrides.entrySet()) {
                w.writeEmptyElement("Override");
                w.writeAttribute("PartName", e.getKey());
                w.writeAttribute("ContentType", e.getValue());
            }
            w.writeEndDocument();
            w.close();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
        writeEntry("[Content_Types].xml", out.toByteArray());
        // Closing the zip writes its central directory, so no part can be added afterwards.
        zip.close();
    }

    private void writeEntry(String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
