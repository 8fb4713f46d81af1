/*
 * Creates StAX writers that encode UTF-8 onto the given stream, using the built-in default
 * XMLOutputFactory rather than a service lookup.
 */
package com.tf.io.xml;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlWriterFactory {

    public static XMLStreamWriter createWriter(OutputStream out) throws XMLStreamException {
        return XMLOutputFactory.newDefaultFactory().createXMLStreamWriter(out, "UTF-8");
    }
}
