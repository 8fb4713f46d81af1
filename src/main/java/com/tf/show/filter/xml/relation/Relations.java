/*
 * Collects one source part's relationships and serialises them as its .rels part. Internal targets
 * are stored relative to the source's folder, and external ones verbatim with TargetMode External.
 * Both pass through add, which numbers each distinct type, target and mode rId1, rId2 and so on by
 * first addition and returns the existing id for a repeat.
 */
package com.tf.show.filter.xml.relation;

import com.tf.io.xml.XmlWriterFactory;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class Relations {

    private final String folder;
    private final String name;
    // type + target + mode -> {id, type, target, target mode or null}
    private final Map<String, String[]> rels = new LinkedHashMap<>();

    /** @param sourcePart the part name, e.g. /ppt/slides/slide1.xml; "/" for the package itself */
    public Relations(URI sourcePart) {
        String path = sourcePart.getRawPath();
        // /ppt/slides/slide1.xml splits into folder /ppt/slides/ and name slide1.xml; / gives
        // folder / and an empty name.
        int slash = path.lastIndexOf('/') + 1;
        folder = path.substring(0, slash);
        name = path.substring(slash);
    }

    /** The same type and target get the same id. */
    public String addRelation(String type, URI target) {
        // the target relative to the source's folder: /ppt/media/a.png from /ppt/slides/ is ../media/a.png
        String path = target.getRawPath();
        String base = folder;
        String up = "";
        while (!path.startsWith(base)) {
            // Each pass drops one folder and adds ../: from /ppt/slides/, /ppt/media/a.png fails,
            // base becomes /ppt/, and the result is ../media/a.png. The loop ends at the latest
            // when base is empty, since every path starts with that.
            base = base.substring(0, base.lastIndexOf('/', base.length() - 2) + 1);
            up += "../";
        }
        return add(type, up + path.substring(base.length()), null);
    }

    public String addExternalRelation(String type, String url) {
        return add(type, url, "External");
    }

    private String add(String type, String target, String mode) {
        // The id is numbered before insertion, so the third distinct relation is rId3; a null mode
        // shows as null in the key, which keeps internal and external entries apart.
        return rels.computeIfAbsent(type + ' ' + target + ' ' + mode,
                k -> new String[] {"rId" + (rels.size() + 1), type, target, mode})[0];
    }

    public byte[] toXml() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XMLStreamWriter w = XmlWriterFactory.createWriter(out);
            w.writeStartDocument("UTF-8", "1.0");
            w.writeStartElement("Relationships");
            w.writeDefaultNamespace("http://schemas.openxmlformats.org/package/2006/relationships");
            for (String[] r : rels.values()) {
                w.writeEmptyElement("Relationship");
                w.writeAttribute("Id", r[0]);
                w.writeAttribute("Type", r[1]);
                w.writeAttribute("Target", r[2]);
                // Only external relations carry a mode, so only they get TargetMode.
                if (r[3] != null) {
                    w.writeAttribute("TargetMode", r[3]);
                }
            }
            w.writeEndDocument();
            w.close();
        } catch (XMLStreamException e) {
            // Rethrown unchecked so toXml declares no exception.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The .rels part name, e.g. /ppt/slides/_rels/slide1.xml.rels. */
    public URI getPartName() {
        // Source /ppt/presentation.xml gives /ppt/_rels/presentation.xml.rels, and source / gives
        // /_rels/.rels.
        return URI.create(folder + "_rels/" + name + ".rels");
    }
}
