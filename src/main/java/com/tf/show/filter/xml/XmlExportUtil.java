/*
 * Replays an XML fragment string into an open StAX writer, and names image media files by type.
 * writeFragment removes any leading XML declaration and parses the rest inside a wrapper element.
 * It then copies start and end tags, attributes and text event by event, leaving out the wrapper
 * itself and dropping comments and other events.
 */
package com.tf.show.filter.xml;

import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class XmlExportUtil {

    /** The fragment declares its namespaces with the prefixes the writer has bound to them. */
    public static void writeFragment(XMLStreamWriter writer, String fragment) throws XMLStreamException {
        // wrapped, so the fragment may hold several elements
        XMLStreamReader r = XMLInputFactory.newDefaultFactory().createXMLStreamReader(new StringReader(
                "<f>" + fragment.replaceFirst("^\\s*<\\?xml.*?\\?>", "") + "</f>"));
        // Moves to the wrapper's start tag, which is not copied.
        r.nextTag();
        // depth counts the copied open elements; the wrapper's end tag takes it from 0 to -1 and
        // ends the loop, leaving the writer's own open elements untouched.
        for (int depth = 0; depth >= 0;) {
            switch (r.next()) {
                case XMLStreamConstants.START_ELEMENT:
                    depth++;
                    // A StAX reader does not report namespace declarations as attributes, so none
                    // are copied here; the element keeps the prefix and URI it was read with.
                    writer.writeStartElement(text(r.getPrefix()), r.getLocalName(), text(r.getNamespaceURI()));
                    for (int i = 0; i < r.getAttributeCount(); i++) {
                        String uri = text(r.getAttributeNamespace(i));
                        if (uri.isEmpty()) {
                            writer.writeAttribute(r.getAttributeLocalName(i), r.getAttributeValue(i));
                        } else {
                            writer.writeAttribute(r.getAttributePrefix(i), uri, r.getAttributeLocalName(i),
                                    r.getAttributeValue(i));
                        }
                    }
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    if (depth-- > 0) {
                        writer.writeEndElement();
                    }
                    break;
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                    writer.writeCharacters(r.getText());
                    break;
                default:
                    break;
            }
        }
        r.close();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** The media file name of an image: 1 jpeg, 2 gif, 3 bmp, otherwise png. */
    public static String getImageFileName(int imageId, int imageType) {
        // Id 4 with type 2 gives image4.gif; any type other than 1 to 3 gives .png.
        String ext = switch (imageType) {
            case 1 -> ".jpeg";
            case 2 -> ".gif";
            case 3 -> ".bmp";
            default -> ".png";
        };
        return "image" + imageId + ext;
    }
}
