/*
 * Saves a presentation document as a minimal PresentationML zip package. It writes root relations
 * and core properties, the presentation part, one theme, one slide master with one layout and one
 * notes master. Then comes each slide with its optional notes slide, theme override and relations,
 * and last the media the slides referred to. writeXml builds each XML part: it buffers the
 * document, declares the part's prefixes on its root and passes the bytes to the shared
 * PartWriter. parts and media are per-call state reset in write; media fills only through each
 * slide's Relations subclass, so the media loop has to follow the slide loop.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.OpenXmlFormatException;
import com.tf.common.openxml.exceptions.OpenXmlWriteException;
import com.tf.drawing.AutoShape;
import com.tf.drawing.TextFrameFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLContext;
import com.tf.io.XFile;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.ShowFileWriter;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.filter.xml.OpenXmlConstants;
import com.tf.showviewer.filter.xml.RelationTypes;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.util.UnitConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class PptxWriter implements ShowFileWriter {

	private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String CP = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
	private static final String DC = "http://purl.org/dc/elements/1.1/";
	// prefix, namespace pairs declared on a part's root, whose element is in the first namespace
	private static final String[] PML = {"p", P, "a", A, "r", R};
	private static final String[] DML = {"a", A};
	private static final String[] CORE = {"cp", CP, "dc", DC};
	// summary key, namespace, element
	private static final String[] CORE_FIELDS = {"title", DC, "title", "subject", DC, "subject", "author", DC, "creator",
			"keywords", CP, "keywords", "comments", DC, "description", "category", CP, "category",
			"lastAuthor", CP, "lastModifiedBy"};
	/**
	 * Fallback scheme of twelve colours in ColorSchemeWriter's slot order, dk1 through folHlink,
	 * used when there is no main master or it has no scheme.
	 */
	private static final Color[] DEFAULT_COLORS = {Color.BLACK, Color.WHITE, new Color(0x1F497D), new Color(0xEEECE1),
			new Color(0x4F81BD), new Color(0xC0504D), new Color(0x9BBB59), new Color(0x8064A2), new Color(0x4BACC6),
			new Color(0xF79646), new Color(0x0000FF), new Color(0x800080)};
	/**
	 * %1$s is the DrawingML namespace, declared with prefix a on both root elements. %2$s, %3$s
	 * and %4$s are a phClr solid fill, a phClr line and an empty effect style, each repeated three
	 * times per style list. The trailing backslashes keep the text on one line.
	 */
	private static final String THEME_FORMATS = """
			<a:fontScheme xmlns:a="%1$s" name="Office"><a:majorFont><a:latin typeface="Calibri"/><a:ea typeface=""/>\
			<a:cs typeface=""/></a:majorFont><a:minorFont><a:latin typeface="Calibri"/><a:ea typeface=""/>\
			<a:cs typeface=""/></a:minorFont></a:fontScheme>\
			<a:fmtScheme xmlns:a="%1$s" name="Office"><a:fillStyleLst>%2$s%2$s%2$s</a:fillStyleLst>\
			<a:lnStyleLst>%3$s%3$s%3$s</a:lnStyleLst><a:effectStyleLst>%4$s%4$s%4$s</a:effectStyleLst>\
			<a:bgFillStyleLst>%2$s%2$s%2$s</a:bgFillStyleLst></a:fmtScheme>"""
			.formatted(A, "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>",
					"<a:ln w=\"9525\"><a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill></a:ln>",
					"<a:effectStyle><a:effectLst/></a:effectStyle>");

	/**
	 * One master, one layout, one theme and one notes master, shared by every slide.
	 */
	private static final URI PRESENTATION = URI.create("/ppt/presentation.xml");
	private static final URI MASTER = PartNames.resolve(PartNames.SLIDE_MASTERS, "slideMaster1.xml");
	private static final URI LAYOUT = PartNames.resolve(PartNames.SLIDE_LAYOUTS, "slideLayout1.xml");
	private static final URI THEME = PartNames.resolve(PartNames.THEME, "theme1.xml");
	private static final URI NOTES_MASTER = PartNames.resolve("/ppt/notesMasters", "notesMaster1.xml");

	/**
	 * Writes a part's content after writeXml has opened the root element and declared its
	 * namespaces.
	 */
	private interface Body {
		void write(XMLStreamWriter writer) throws XMLStreamException;
	}

	private final PresentationDocument doc;
	private PartWriter parts;
	// the media parts the slides refer to
	private final Set<URI> media = new TreeSet<>();

	public PptxWriter(PresentationDocument doc) {
		this.doc = doc;
	}

	@Override
	public void write(XFile destination) throws IOException {
		// parts.close finishes the zip only after the whole package is written; on an exception
		// the try still closes the file stream.
		try (OutputStream out = new FileOutputStream(destination)) {
			parts = new PartWriter(out);
			// Cleared so a second write with this writer does not repeat media from an earlier
			// call.
			media.clear();
			writePackage();
			parts.close();
		} catch (XMLStreamException | OpenXmlWriteException | OpenXmlFormatException e) {
			throw new IOException(e);
		}
	}

	private void writePackage() throws IOException, XMLStreamException, OpenXmlWriteException, OpenXmlFormatException {
		URI core = URI.create("/docProps/core.xml");
		// The package's own relations: a source of / gives the part /_rels/.rels and relative
		// targets such as ppt/presentation.xml.
		Relations rels = new Relations(URI.create("/"));
		rels.addRelation(RelationTypes.OFFICE_DOCUMENT, PRESENTATION);
		rels.addRelation(RelationTypes.CORE_PROPERTIES, core);
		parts.writeRelations(rels);
		Properties summary = doc.getDocumentProperties().getSummary();
		// Each CORE_FIELDS triple is summary key, namespace, element; keys missing from the
		// summary write nothing, so an empty summary leaves an empty coreProperties.
		writeXml(core, OpenXmlConstants.CORE_PROPERTIES_CONTENT_TYPE, CORE, "coreProperties", w -> {
			for (int i = 0; i < CORE_FIELDS.length; i += 3) {
				String value = summary.getProperty(CORE_FIELDS[i]);
				if (value != null) {
					w.writeStartElement(CORE_FIELDS[i + 1], CORE_FIELDS[i + 2]);
					w.writeCharacters(value);
					w.writeEndElement();
				}
			}
		});

		Relations presentationRels = new Relations(PRESENTATION);
		// Ids follow addition order: master rId1, notes master rId2, slide i rId(3 + i), and the
		// theme after the slides, e.g. rId5 with two slides.
		String masterId = presentationRels.addRelation(RelationTypes.SLIDE_MASTER, MASTER);
		String notesMasterId = presentationRels.addRelation(RelationTypes.NOTES_MASTER, NOTES_MASTER);
		String[] slideIds = new String[doc.getSlideCount()];
		for (int i = 0; i < slideIds.length; i++) {
			slideIds[i] = presentationRels.addRelation(RelationTypes.SLIDE, slidePart(i));
		}
		presentationRels.addRelation(RelationTypes.THEME, THEME);
		parts.writeRelations(presentationRels);
		Dimension size = doc.getSlideSize();
		writeXml(PRESENTATION, OpenXmlConstants.PRESENTATION_CONTENT_TYPE, PML, "presentation", w -> {
			w.writeStartElement(P, "sldMasterIdLst");
			empty(w, P, "sldMasterId", "id", "2147483648", "r:id", masterId);
			w.writeEndElement();
			w.writeStartElement(P, "notesMasterIdLst");
			empty(w, P, "notesMasterId", "r:id", notesMasterId);
			w.writeEndElement();
			w.writeStartElement(P, "sldIdLst");
			for (int i = 0; i < slideIds.length; i++) {
				// Slide ids count up from 256 in slide order, each paired with its relation id
				// from above.
				empty(w, P, "sldId", "id", String.valueOf(256 + i), "r:id", slideIds[i]);
			}
			w.writeEndElement();
			empty(w, P, "sldSz", "cx", String.valueOf(UnitConverter.convert(size.width, 2, 3)),
					"cy", String.valueOf(UnitConverter.convert(size.height, 2, 3)));
			empty(w, P, "notesSz", "cx", "6858000", "cy", "9144000");
		});

		MasterSlide master = doc.getMainMaster();
		// This scheme fills the theme part, and each slide is compared against it below to decide
		// whether it needs a theme override.
		ColorScheme theme = master != null && master.getColorScheme() != null ? master.getColorScheme()
				: new ColorScheme(DEFAULT_COLORS);
		writeXml(THEME, OpenXmlConstants.THEME_CONTENT_TYPE, DML, "theme", w -> {
			w.writeAttribute("name", "Office Theme");
			w.writeStartElement(A, "themeElements");
			w.writeStartElement(A, "clrScheme");
			w.writeAttribute("name", "Office");
			ColorSchemeWriter.writeColors(w, theme.getColors());
			w.writeEndElement();
			// The font and format schemes are copied in after the colour scheme, still inside
			// themeElements.
			XmlExportUtil.writeFragment(w, THEME_FORMATS);
			w.writeEndElement();
		});

		Relations masterRels = new Relations(MASTER);
		// Master relations are layout rId1 and theme rId2; the layout id is listed in
		// sldLayoutIdLst below.
		String layoutId = masterRels.addRelation(RelationTypes.SLIDE_LAYOUT, LAYOUT);
		masterRels.addRelation(RelationTypes.THEME, THEME);
		parts.writeRelations(masterRels);
		writeXml(MASTER, OpenXmlConstants.SLIDE_MASTER_CONTENT_TYPE, PML, "sldMaster", w -> {
			// Only the master writes the bg1 background; its shape tree is empty since no slide is
			// passed.
			writeShapeTree(w, null, null, true);
			writeColorMap(w);
			w.writeStartElement(P, "sldLayoutIdLst");
			empty(w, P, "sldLayoutId", "id", "2147483649", "r:id", layoutId);
			w.writeEndElement();
			// 18 pt text in tx1 at every level, which readers without defaults of their own need
			w.writeStartElement(P, "txStyles");
			for (String style : new String[] {"titleStyle", "bodyStyle", "otherStyle"}) {
				w.writeStartElement(P, style);
				for (int level = 1; level <= 9; level++) {
					w.writeStartElement(A, "lvl" + level + "pPr");
					w.writeStartElement(A, "defRPr");
					w.writeAttribute("sz", "1800");
					w.writeStartElement(A, "solidFill");
					empty(w, A, "schemeClr", "val", "tx1");
					w.writeEndElement();
					w.writeEndElement();
					w.writeEndElement();
				}
				w.writeEndElement();
			}
			w.writeEndElement();
		});

		Relations notesMasterRels = new Relations(NOTES_MASTER);
		notesMasterRels.addRelation(RelationTypes.THEME, THEME);
		parts.writeRelations(notesMasterRels);
		writeXml(NOTES_MASTER, OpenXmlConstants.NOTES_MASTER_CONTENT_TYPE, PML, "notesMaster", w -> {
			// Neither the notes master nor the layout writes a background.
			writeShapeTree(w, null, null, false);
			writeColorMap(w);
		});

		Relations layoutRels = new Relations(LAYOUT);
		layoutRels.addRelation(RelationTypes.SLIDE_MASTER, MASTER);
		parts.writeRelations(layoutRels);
		writeXml(LAYOUT, OpenXmlConstants.SLIDE_LAYOUT_CONTENT_TYPE, PML, "sldLayout", w -> {
			writeShapeTree(w, null, null, false);
			// Layouts, slides and notes slides keep the master's mapping, so only the master and
			// notes master write a full clrMap.
			writeColorMapOverride(w);
		});

		// One override writer serves every slide and writes its parts through the same PartWriter.
		ThemeOverrideWriter overrides = new ThemeOverrideWriter(parts);
		for (int i = 0; i < slideIds.length; i++) {
			Slide slide = doc.getSlide(i);
			// Records any target under /ppt/media/ added to this slide's relations; the TreeSet
			// keeps one entry per part, so an image used on several slides is written once.
			Relations slideRels = new Relations(slidePart(i)) {
				@Override
				public String addRelation(String type, URI target) {
					if (target.getPath().startsWith(PartNames.MEDIA + "/")) {
						media.add(target);
					}
					return super.addRelation(type, target);
				}
			};
			// Added first, so the layout is rId1 in every slide's relations.
			slideRels.addRelation(RelationTypes.SLIDE_LAYOUT, LAYOUT);
			writeXml(slidePart(i), OpenXmlConstants.SLIDE_CONTENT_TYPE, PML, "sld", w -> {
				if (slide.isHidden()) {
					w.writeAttribute("show", "0");
				}
				writeShapeTree(w, slide, slideRels, false);
				writeColorMapOverride(w);
			});
			// A notes slide is written only for notes with text, and writeNotes adds its relation
			// to slideRels.
			if (slide.getNotes() != null && slide.getNotes().getLength() > 0) {
				writeNotes(i, slide.getNotes(), slideRels);
			}
			// An override is written only when the slide has its own scheme that differs from the
			// theme part's.
			if (slide.getColorScheme() != null && !slide.getColorScheme().equals(theme)) {
				overrides.writeThemeOverride(slide, slideRels);
			}
			// Written last because the steps above may add relations to slideRels; writing earlier
			// would leave those out.
			parts.writeRelations(slideRels);
		}

		// Media parts follow in sorted URI order, each taking the Default content type of its
		// extension.
		for (URI part : media) {
			// imageN.ext is image N of the image store, audioN.wav sound N
			String name = part.getPath().substring(PartNames.MEDIA.length() + 1);
			// The file name's digits are the index: image12.png gives 12, audio3.wav gives 3.
			int id = Integer.parseInt(name.replaceAll("\\D", ""));
			parts.writePart(part, name.startsWith("audio") ? doc.getSounds().get(id).getData()
					: doc.getImageStore().getImage(id).getData(), null);
		}
	}

	/**
	 * Index 0 gives /ppt/slides/slide1.xml.
	 */
	private static URI slidePart(int index) {
		return PartNames.resolve(PartNames.SLIDES, "slide" + (index + 1) + ".xml");
	}

	/**
	 * Builds the notes page on a temporary Slide holding one AutoShape whose text is the notes, so
	 * it passes through the same shape tree code as slides. Its relations are notes master rId1
	 * and slide rId2.
	 */
	private void writeNotes(int index, ShowTextDocument notes, Relations slideRels) throws IOException, XMLStreamException {
		URI part = PartNames.resolve("/ppt/notesSlides", "notesSlide" + (index + 1) + ".xml");
		slideRels.addRelation(RelationTypes.NOTES_SLIDE, part);
		Relations rels = new Relations(part);
		rels.addRelation(RelationTypes.NOTES_MASTER, NOTES_MASTER);
		rels.addRelation(RelationTypes.SLIDE, slidePart(index));
		parts.writeRelations(rels);
		Slide page = new Slide();
		page.setDocument(doc);
		AutoShape body = new AutoShape();
		// Id 2, because writeShapeTree gives id 1 to the group's own cNvPr.
		body.setShapeId(2);
		// the lower half of the 7.5 x 10 in notes page
		body.setBounds(new Rectangle(432, 2736, 3456, 2592));
		ShapeClientData data = new ShapeClientData();
		data.setPlaceholderType(14);
		body.setClientData(data);
		body.setTextFormat(new TextFrameFormat());
		body.setTextBody(new ShapeText(notes));
		page.addShape(body);
		writeXml(part, OpenXmlConstants.NOTES_SLIDE_CONTENT_TYPE, PML, "notes", w -> {
			writeShapeTree(w, page, rels, false);
			writeColorMapOverride(w);
		});
	}

	/** background: the master's, which follows the scheme's bg1. */
	private void writeShapeTree(XMLStreamWriter w, Slide slide, Relations rels, boolean background) throws XMLStreamException {
		w.writeStartElement(P, "cSld");
		if (background) {
			w.writeStartElement(P, "bg");
			w.writeStartElement(P, "bgRef");
			w.writeAttribute("idx", "1001");
			empty(w, A, "schemeClr", "val", "bg1");
			w.writeEndElement();
			w.writeEndElement();
		}
		// The group header always carries id 1 and an empty name. Shapes are written only when a
		// slide is given, so the master, notes master and layout get an empty tree.
		w.writeStartElement(P, "spTree");
		w.writeStartElement(P, "nvGrpSpPr");
		empty(w, P, "cNvPr", "id", "1", "name", "");
		empty(w, P, "cNvGrpSpPr");
		empty(w, P, "nvPr");
		w.writeEndElement();
		empty(w, P, "grpSpPr");
		if (slide != null) {
			new SlideShapeWriter(slide, w, new DrawingMLContext(), rels).writeShapes();
		}
		w.writeEndElement();
		w.writeEndElement();
	}

	/**
	 * Maps bg1 to lt1, tx1 to dk1, bg2 to lt2 and tx2 to dk2, and each accent and link slot to
	 * itself; only the master and notes master write it.
	 */
	private static void writeColorMap(XMLStreamWriter w) throws XMLStreamException {
		empty(w, P, "clrMap", "bg1", "lt1", "tx1", "dk1", "bg2", "lt2", "tx2", "dk2", "accent1", "accent1",
				"accent2", "accent2", "accent3", "accent3", "accent4", "accent4", "accent5", "accent5",
				"accent6", "accent6", "hlink", "hlink", "folHlink", "folHlink");
	}

	private static void writeColorMapOverride(XMLStreamWriter w) throws XMLStreamException {
		w.writeStartElement(P, "clrMapOvr");
		empty(w, A, "masterClrMapping");
		w.writeEndElement();
	}

	/**
	 * attributes are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException after
	 * the element is already started.
	 */
	private static void empty(XMLStreamWriter w, String ns, String name, String... attributes) throws XMLStreamException {
		w.writeEmptyElement(ns, name);
		for (int i = 0; i < attributes.length; i += 2) {
			w.writeAttribute(attributes[i], attributes[i + 1]);
		}
	}

	/**
	 * The root is in namespaces[1], so PML gives p:presentation and DML a:theme. setPrefix runs
	 * first so the root gets its prefix, and writeEndDocument closes the root and anything body
	 * left open.
	 */
	private void writeXml(URI name, String contentType, String[] namespaces, String root, Body body)
			throws IOException, XMLStreamException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(out);
		w.writeStartDocument("UTF-8", "1.0");
		for (int i = 0; i < namespaces.length; i += 2) {
			w.setPrefix(namespaces[i], namespaces[i + 1]);
		}
		w.writeStartElement(namespaces[1], root);
		for (int i = 0; i < namespaces.length; i += 2) {
			w.writeNamespace(namespaces[i], namespaces[i + 1]);
		}
		body.write(w);
		w.writeEndDocument();
		w.close();
		parts.writePart(name, out.toByteArray(), contentType);
	}
}
