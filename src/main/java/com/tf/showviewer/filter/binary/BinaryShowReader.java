package com.tf.showviewer.filter.binary;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipCrop;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFrameFormat;
import com.tf.io.XInputSource;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.filter.xml.RelationTypes;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.LocalMediaFile;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.filter.DocumentFilter;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;
import com.tf.showviewer.filter.slidetiming.AnimationEffect;
import com.tf.showviewer.filter.slidetiming.AnimationEffect.StartType;
import com.tf.showviewer.filter.slidetiming.type.AnimationType;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TabStops;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.BadLocationException;

import org.apache.poi.POIDocument;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.ooxml.util.DocumentHelper;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.sl.usermodel.AutoNumberingScheme;
import org.apache.poi.sl.usermodel.Hyperlink;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.MasterSheet;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.PlaceableShape;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextBox;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.sl.usermodel.VerticalAlignment;
import org.apache.poi.util.LittleEndian;
import org.apache.poi.xslf.usermodel.XSLFConnectorShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTConnection;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualConnectorProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTConnector;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BinaryShowReader extends DocumentFilter {

	private static final String[] KEYS = {"title", "subject", "author", "keywords", "comments", "category", "lastAuthor"};
	private static final String[] SCHEME_NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3",
			"accent4", "accent5", "accent6", "hlink", "folHlink"};
	private static final int[] DEFAULT_SCHEME = {0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59,
			0x8064A2, 0x4BACC6, 0xF79646, 0x0000FF, 0x800080};
	// the .ppt scheme's colour (background, text, shadow, title, fill, accent, hyperlink, followed) for each of the twelve
	private static final int[] PPT_SCHEME = {1, 0, 3, 2, 4, 5, -1, -1, -1, -1, 6, 7};
	private static final String DML = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String PML = "http://schemas.openxmlformats.org/presentationml/2006/main";
	// points to master units
	private static final AffineTransform SLIDE = AffineTransform.getScaleInstance(8, 8);

	private PresentationDocument document;
	private DocumentProperties properties = new DocumentProperties();
	private final Map<PictureData, Integer> images = new HashMap<>();

	/** The name of a new presentation until it is saved; a bare name, without a folder. */
	private static final String UNTITLED = "Untitled.pptx";

	private final String filePath;
	private List<Integer> selection = new ArrayList<>();

	/** The path names the file (null for none); the reader tells .ppt from .pptx by the content. */
	public BinaryShowReader(String filePath) {
		this.filePath = filePath;
	}

	/** A new document for load() to fill; without a file, a new presentation: one master and one blank slide. */
	public PresentationDocument getDocument() {
		document = new PresentationDocument();
		if (filePath == null) {
			MasterSlide master = new MasterSlide();
			master.setId(1);
			master.setColorScheme(readScheme(null));
			master.setDocument(document);
			document.getLayouts().add(master);
			document.addSlide(new Slide());
			document.setFilePath(UNTITLED);
		}
		return document;
	}

	/** Keeps the indices of the slides to select once the document is shown again. */
	public void restoreSelection(ArrayList selectedIndices) {
		selection = new ArrayList<>(selectedIndices);
	}

	public List<Integer> getRestoredSelection() {
		return selection;
	}

	public void load() throws FilterException {
		if (filePath != null) {
			try (java.io.FileInputStream in = new java.io.FileInputStream(filePath)) {
				read(new XInputSource(in));
			} catch (IOException e) {
				throw new FilterIOException(e);
			}
		}
	}

	@Override
	public PresentationDocument load(XInputSource source) throws FilterException {
		document = new PresentationDocument();
		return read(source);
	}

	private PresentationDocument read(XInputSource source) throws FilterException {
		properties = new DocumentProperties();
		images.clear();
		try (SlideShow<?, ?> show = SlideShowFactory.create(source.getInputStream())) {
			Dimension size = show.getPageSize();
			document.setSlideSize(new Dimension(size.width * 8, size.height * 8));
			for (MasterSheet<?, ?> master : show.getSlideMasters()) {
				MasterSlide slide = new MasterSlide();
				slide.setColorScheme(readScheme(master));
				readLayout(master, slide);
				if (master instanceof XSLFSlideMaster) {
					for (XSLFSlideLayout layout : ((XSLFSlideMaster) master).getSlideLayouts()) {
						readLayout(layout, new LayoutSlide());
					}
				}
			}
			for (org.apache.poi.sl.usermodel.Slide<?, ?> s : show.getSlides()) {
				Slide slide = new Slide();
				document.addSlide(slide);
				slide.setHidden(s.isHidden());
				readSheet(s, slide);
				if (s instanceof XSLFSlide) {
					slide.setColorScheme(readOverride((XSLFSlide) s));
				}
				if (s instanceof XSLFSlide && ((XSLFSlide) s).getXmlObject().isSetTiming()) {
					readTiming((Element) ((XSLFSlide) s).getXmlObject().getTiming().getDomNode(), slide);
				}
				if (s.getNotes() != null) {
					List<TextParagraph<?, ?, ?>> notes = new ArrayList<>();
					for (List<? extends TextParagraph<?, ?, ?>> text : s.getNotes().getTextParagraphs()) {
						// the body and any free text, not the headers, footers or slide picture
						TextShape<?, ?> owner = text.isEmpty() ? null : text.get(0).getParentShape();
						if (!text.isEmpty() && !text.get(0).isHeaderOrFooter()
								&& (owner == null || owner.getPlaceholder() != Placeholder.SLIDE_IMAGE)) {
							notes.addAll(text);
						}
					}
					slide.setNotes(readText(notes));
				}
			}
			readProperties(show);
		} catch (IOException | RuntimeException | BadLocationException e) {
			throw new FilterIOException(e instanceof IOException ? (IOException) e : new IOException(e));
		}
		document.setDocumentProperties(properties);
		return document;
	}

	@Override
	public DocumentProperties getDocumentProperties() {
		return properties;
	}

	private void readLayout(Sheet<?, ?> sheet, LayoutSlide layout) throws BadLocationException {
		layout.setId(document.getLayouts().size() + 1);
		layout.setDocument(document);
		document.getLayouts().add(layout);
		readSheet(sheet, layout);
	}

	private void readSheet(Sheet<?, ?> sheet, Slide slide) throws BadLocationException {
		readShapes(sheet.getShapes(), SLIDE, slide, null);
		if (sheet instanceof HSLFSheet) {
			// .ppt keeps the connector rules (ruid, spidA, spidB, spidC, cptiA, cptiB) in the drawing's solver container
			EscherContainerRecord solver = ((HSLFSheet) sheet).getPPDrawing().getDgContainer().getChildById((short) 0xF005);
			for (EscherRecord rule : solver == null ? List.<EscherRecord>of() : solver.getChildRecords()) {
				byte[] b = rule.serialize();
				if (rule.getRecordId() == (short) 0xF012 && b.length >= 32) {
					int start = LittleEndian.getInt(b, 12), end = LittleEndian.getInt(b, 16);
					slide.getConnectorRules().addRule(new ConnectorRule(LittleEndian.getInt(b, 20), start == 0 ? -1 : start,
							start == 0 ? -1 : LittleEndian.getInt(b, 24), end == 0 ? -1 : end, end == 0 ? -1 : LittleEndian.getInt(b, 28)));
				}
			}
		}
	}

	private void readShapes(List<? extends Shape<?, ?>> shapes, AffineTransform at, Slide slide, GroupShape group)
			throws BadLocationException {
		for (Shape<?, ?> s : shapes) {
			// before readTable, whose cell anchors make POI widen a table's frame by its border
			Rectangle bounds = toBounds(s.getAnchor(), at);
			DrawingShape shape;
			if (s instanceof TableShape) {
				shape = readTable((TableShape<?, ?>) s);
			} else if (s instanceof org.apache.poi.sl.usermodel.GroupShape) {
				shape = readGroup((org.apache.poi.sl.usermodel.GroupShape<?, ?>) s, at, slide);
			} else if (s instanceof SimpleShape) {
				shape = readSimple((SimpleShape<?, ?>) s, slide);
			} else {
				continue;
			}
			shape.setShapeId(s.getShapeId());
			PlaceableShape<?, ?> p = (PlaceableShape<?, ?>) s;
			double turn = (p.getRotation() % 360 + 360) % 360;
			if (s instanceof HSLFShape && (turn >= 45 && turn < 135 || turn >= 225 && turn < 315)) {
				// .ppt keeps the box of a shape turned towards upright turned by 90 degrees about its centre
				bounds = new Rectangle((int) Math.round(bounds.getCenterX() - bounds.height / 2.0),
						(int) Math.round(bounds.getCenterY() - bounds.width / 2.0), bounds.height, bounds.width);
			}
			shape.setBounds(bounds);
			shape.setRotation(p.getRotation());
			shape.setFlipH(p.getFlipHorizontal());
			shape.setFlipV(p.getFlipVertical());
			if (group == null) {
				shape.setContainer(slide);
				slide.getShapeList().add(shape);
			} else {
				shape.setParent(group);
				group.getChildren().add(shape);
			}
		}
	}

	private GroupShape readGroup(org.apache.poi.sl.usermodel.GroupShape<?, ?> g, AffineTransform at, Slide slide)
			throws BadLocationException {
		// children are placed in the group's interior space, which maps onto its anchor
		Rectangle2D anchor = g.getAnchor(), inner = g.getInteriorAnchor();
		AffineTransform t = new AffineTransform(at);
		t.translate(anchor.getX(), anchor.getY());
		if (inner.getWidth() > 0 && inner.getHeight() > 0) {
			t.scale(anchor.getWidth() / inner.getWidth(), anchor.getHeight() / inner.getHeight());
		}
		t.translate(-inner.getX(), -inner.getY());
		GroupShape group = new GroupShape();
		readShapes(g.getShapes(), t, slide, group);
		return group;
	}

	private AutoShape readSimple(SimpleShape<?, ?> s, Slide slide) throws BadLocationException {
		AutoShape shape = s instanceof PictureShape ? newPicture(s) : new AutoShape();
		shape.setShapeType(s instanceof TextBox ? 202 : s instanceof PictureShape ? 75
				: s.getShapeType() == null ? 1 : s.getShapeType().nativeId);
		readFill(s, shape);
		StrokeStyle stroke = s.getStrokeStyle();
		Color color = stroke == null ? null : toColor(stroke.getPaint());
		if (color != null) {
			LineFormat line = new LineFormat();
			line.setStroked(true);
			line.setColor(color);
			line.setWidth(stroke.getLineWidth());
			shape.setLineFormat(line);
		}
		Placeholder placeholder = s.getPlaceholder();
		if (placeholder != null) {
			ShapeClientData data = new ShapeClientData();
			data.setPlaceholderType(placeholder.nativeSlideId);
			data.setPlaceholderIndex(placeholderIndex(s));
			shape.setClientData(data);
		}
		if (s instanceof TextShape) {
			readTextShape((TextShape<?, ?>) s, shape);
		}
		if (s instanceof PictureShape) {
			readPicture((PictureShape<?, ?>) s, shape);
		}
		if (s instanceof XSLFConnectorShape) {
			CTNonVisualConnectorProperties cxn = ((CTConnector) toXml(s)).getNvCxnSpPr().getCNvCxnSpPr();
			CTConnection start = cxn.getStCxn(), end = cxn.getEndCxn();
			if (start != null || end != null) {
				slide.getConnectorRules().addRule(new ConnectorRule(s.getShapeId(), start == null ? -1 : (int) start.getId(),
						start == null ? -1 : (int) start.getIdx(), end == null ? -1 : (int) end.getId(),
						end == null ? -1 : (int) end.getIdx()));
			}
		}
		return shape;
	}

	/** A .pptx picture linked to a video or audio file is a media shape of that file, as an inserted one. */
	private AutoShape newPicture(Object s) {
		for (String kind : new String[] {"videoFile", "audioFile"}) {
			Element link = s instanceof XSLFShape ? (Element) ((Element) toXml(s).getDomNode()).getElementsByTagNameNS(DML, kind).item(0) : null;
			if (link != null) {
				MediaShape media = new MediaShape();
				media.setVideo(kind.startsWith("v"));
				media.setMediaIndex(document.addExternalObject(new LocalMediaFile(((XSLFShape) s).getSheet().getPackagePart()
						.getRelationship(link.getAttribute("r:link")).getTargetURI())));
				return media;
			}
		}
		return new AutoShape();
	}

	private Table readTable(TableShape<?, ?> t) throws BadLocationException {
		int rows = t.getNumberOfRows(), columns = t.getNumberOfColumns();
		int[] heights = new int[rows], widths = new int[columns];
		for (int r = 0; r < rows; r++) {
			heights[r] = gridSize(t, r, false);
		}
		for (int c = 0; c < columns; c++) {
			widths[c] = gridSize(t, c, true);
		}
		Table table = new Table(heights, widths);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				org.apache.poi.sl.usermodel.TableCell<?, ?> cell = t.getCell(r, c);
				if (cell == null || cell.isMerged()) {
					continue;
				}
				int rowSpan = Math.min(Math.max(cell.getRowSpan(), 1), rows - r);
				int columnSpan = Math.min(Math.max(cell.getGridSpan(), 1), columns - c);
				if (rowSpan > 1 || columnSpan > 1) {
					table.merge(r, c, rowSpan, columnSpan);
				}
				readTextShape(cell, table.getCellShape(r, c));
				readFill(cell, table.getCellShape(r, c));
			}
		}
		return table;
	}

	/**
	 * The width of a column or height of a row, from a cell there that spans no more: POI measures a .ppt
	 * table by its first row or column, where a merged cell leaves no cell.
	 */
	private static int gridSize(TableShape<?, ?> t, int index, boolean column) {
		for (int k = 0; k < (column ? t.getNumberOfRows() : t.getNumberOfColumns()); k++) {
			org.apache.poi.sl.usermodel.TableCell<?, ?> cell = column ? t.getCell(k, index) : t.getCell(index, k);
			if (cell != null && !cell.isMerged() && (column ? cell.getGridSpan() : cell.getRowSpan()) <= 1) {
				return toMaster(column ? cell.getAnchor().getWidth() : cell.getAnchor().getHeight());
			}
		}
		return toMaster(column ? t.getColumnWidth(index) : t.getRowHeight(index));
	}

	private void readFill(SimpleShape<?, ?> s, DrawingShape shape) {
		Color color = s.getFillColor();
		if (color != null) {
			FillFormat fill = new FillFormat();
			fill.setFilled(true);
			fill.setColor(color);
			shape.setFillFormat(fill);
		}
	}

	private void readPicture(PictureShape<?, ?> p, DrawingShape shape) {
		PictureData data = p.getPictureData();
		if (data == null) {
			return;
		}
		BlipFormat blip = new BlipFormat();
		PictureData.PictureType type = data.getType();
		int imageType = type == PictureData.PictureType.JPEG ? 1 : type == PictureData.PictureType.GIF ? 2
				: type == PictureData.PictureType.BMP || type == PictureData.PictureType.DIB ? 3
				: type == PictureData.PictureType.PNG ? 4 : 0;
		blip.setImageId(images.computeIfAbsent(data, d -> document.getImageStore().addImage(new ImageData(d.getData(), imageType))));
		// clipping insets are in 1/100000 of the picture
		Insets clip = p.getClipping();
		if (clip != null) {
			blip.setCrop(new BlipCrop(clip.left / 1e5, clip.top / 1e5, 1 - clip.right / 1e5, 1 - clip.bottom / 1e5));
		}
		shape.setBlipFormat(blip);
	}

	private void readTextShape(TextShape<?, ?> t, DrawingShape shape) throws BadLocationException {
		TextFrameFormat format = new TextFrameFormat();
		VerticalAlignment v = t.getVerticalAlignment();
		format.setAnchor((v == VerticalAlignment.MIDDLE ? 1 : v == VerticalAlignment.BOTTOM ? 2 : 0)
				+ (t.isHorizontalCentered() ? 3 : 0));
		format.setWrapMode(t.getWordWrap() ? 0 : 2);
		// the model's auto-fit resizes the shape to its text
		format.setAutoFit(t instanceof XSLFTextShape
				&& ((XSLFTextShape) t).getTextAutofit() == TextShape.TextAutofit.SHAPE);
		Insets2D insets = t.getInsets();
		if (insets != null) {
			format.setInsets(new Insets(toMaster(insets.top), toMaster(insets.left), toMaster(insets.bottom),
					toMaster(insets.right)));
		}
		shape.setTextFormat(format);
		shape.setTextBody(new ShapeText(readText(t.getTextParagraphs())));
	}

	/** The paragraphs, separated by '\n' (none after the last), with their runs and attributes. */
	private ShowTextDocument readText(List<? extends TextParagraph<?, ?, ?>> paragraphs) throws BadLocationException {
		ShowTextDocument doc = new ShowTextDocument();
		TextAttributeSet last = new TextAttributeSet();
		int[] starts = new int[paragraphs.size() + 1];
		for (int i = 0; i < paragraphs.size(); i++) {
			if (i > 0) {
				doc.insertString(doc.getLength(), "\n", last);
			}
			starts[i] = doc.getLength();
			for (TextRun run : paragraphs.get(i).getTextRuns()) {
				// .ppt ends a paragraph's last run with '\r'; a line break ('\n') starts a paragraph of the
				// same attributes, since equal runs merge and a break inside a run is no valid XML text
				String text = run.getRawText() == null ? "" : run.getRawText().replace("\r", "").replace('\u000b', '\n');
				if (!text.isEmpty()) {
					last = readRun(run);
					doc.insertString(doc.getLength(), text, last);
				}
			}
		}
		// set once all paragraphs exist, as a split paragraph hands its attributes on to the new one
		starts[paragraphs.size()] = doc.getLength() + 1;
		for (int i = 0; i < paragraphs.size(); i++) {
			doc.setParagraphAttributes(starts[i], starts[i + 1] - 1 - starts[i], readParagraph(paragraphs.get(i), doc), false);
		}
		return doc;
	}

	private TextAttributeSet readRun(TextRun run) {
		TextAttributeSet a = new TextAttributeSet();
		TextStyleConstants.setBold(a, run.isBold());
		TextStyleConstants.setItalic(a, run.isItalic());
		TextStyleConstants.setUnderline(a, run.isUnderlined());
		TextStyleConstants.setStrikethrough(a, run.isStrikethrough());
		if (run.getFontSize() != null) {
			TextStyleConstants.setFontSize(a, (int) Math.round(run.getFontSize()));
		}
		Color color = toColor(run.getFontColor());
		if (color != null) {
			TextStyleConstants.setColor(a, color.getRGB() & 0xFFFFFF);
		}
		if (run.getFontFamily() != null) {
			TextStyleConstants.setLatinFont(a, document.getFontList().getFontIndex(run.getFontFamily()));
		}
		Hyperlink<?, ?> link = run.getHyperlink();
		if (link != null && link.getAddress() != null) {
			CTHyperlink h = new CTHyperlink("hlinkClick");
			h.setAddress(link.getAddress());
			TextStyleConstants.setHyperlink(a, document.addExternalObject(new ExternalHyperlink(h)));
		}
		if (run.getFieldType() != null) {
			TextStyleConstants.setField(a, true, run.getFieldType() == TextRun.FieldType.SLIDE_NUMBER ? 4056 : 4087, 0);
		}
		return a;
	}

	/** The paragraph's attributes; its margin, indent and tab stops go onto the document's ruler. */
	private TextAttributeSet readParagraph(TextParagraph<?, ?, ?> p, ShowTextDocument doc) {
		TextAttributeSet a = new TextAttributeSet();
		if (p.getTextAlign() != null) {
			TextStyleConstants.setAlignment(a, Math.min(p.getTextAlign().ordinal(), 3));
		}
		int depth = Math.min(Math.max(p.getIndentLevel(), 0), 8);
		TextStyleConstants.setDepth(a, depth);
		TextParagraph.BulletStyle bullet = p.getBulletStyle();
		TextStyleConstants.setBullet(a, bullet != null);
		if (bullet != null) {
			String c = bullet.getBulletCharacter();
			if (c != null && !c.isEmpty()) {
				TextStyleConstants.setBulletChar(a, c.charAt(0));
			}
			if (bullet.getBulletFont() != null) {
				TextStyleConstants.setBulletFont(a, document.getFontList().getFontIndex(bullet.getBulletFont()));
			}
			AutoNumberingScheme scheme = bullet.getAutoNumberingScheme();
			if (scheme != null) {
				Integer startAt = bullet.getAutoNumberingStartAt();
				TextStyleConstants.setAutoNumber(a, true, scheme.nativeId, startAt == null ? 1 : startAt);
			}
		}
		// spacing: >= 0 percent, < 0 points (POI) -> -8 x points (model)
		if (p.getLineSpacing() != null) {
			TextStyleConstants.setLineSpacing(a, toSpacing(p.getLineSpacing()));
		}
		if (p.getSpaceBefore() != null) {
			TextStyleConstants.setSpaceBefore(a, toSpacing(p.getSpaceBefore()));
		}
		if (p.getSpaceAfter() != null) {
			TextStyleConstants.setSpaceAfter(a, toSpacing(p.getSpaceAfter()));
		}
		// the ruler's indent is the first line's position; POI gives it so for .ppt, relative to the margin for .pptx
		double margin = p.getLeftMargin() == null ? 0 : p.getLeftMargin();
		if (p.getLeftMargin() != null) {
			doc.setLeftMargin(depth, (float) (margin * 8));
		}
		if (p.getIndent() != null) {
			doc.setIndent(depth, (float) (((p instanceof HSLFTextParagraph ? 0 : margin) + p.getIndent()) * 8));
		}
		List<? extends org.apache.poi.sl.usermodel.TabStop> tabs = p.getTabStops();
		if (doc.getTabStops() == null && tabs != null && !tabs.isEmpty()) {
			TabStops stops = new TabStops();
			for (org.apache.poi.sl.usermodel.TabStop tab : tabs) {
				stops.addTab(new com.tf.showviewer.text.TabStop((float) (tab.getPositionInPoints() * 8),
						tab.getType() == null ? 0 : tab.getType().ordinal()));
			}
			doc.setTabStops(stops);
		}
		return a;
	}

	private static void readTiming(Element timing, Slide slide) {
		NodeList seqs = timing.getElementsByTagNameNS(PML, "seq");
		for (int i = 0; i < seqs.getLength(); i++) {
			Element seq = first((Element) seqs.item(i), "cTn");
			DrawingShape trigger = "interactiveSeq".equals(seq.getAttribute("nodeType"))
					? target(slide, first(seq, "stCondLst")) : null;
			NodeList nodes = seq.getElementsByTagNameNS(PML, "cTn");
			for (int j = 0; j < nodes.getLength(); j++) {
				Element node = (Element) nodes.item(j);
				AnimationType type = AnimationType.forPresetClass(node.getAttribute("presetClass"));
				DrawingShape shape = target(slide, node);
				String start = node.getAttribute("nodeType");
				// an absent presetID reads as 0
				if (type != null && shape != null) {
					slide.getEffects().add(new AnimationEffect(start.equals("clickEffect") ? StartType.Click
							: start.equals("afterEffect") ? StartType.AfterPrevious : StartType.WithPrevious, type,
							Integer.parseInt("0" + node.getAttribute("presetID")), shape, trigger));
				}
			}
		}
	}

	/** The slide's shape that the first spTgt inside the element names, or null. */
	private static DrawingShape target(Slide slide, Element e) {
		Element target = e == null ? null : first(e, "spTgt");
		for (int i = 0; target != null && i < slide.getShapeList().getShapeCount(); i++) {
			if (target.getAttribute("spid").equals(String.valueOf(slide.getShapeList().getShape(i).getShapeId()))) {
				return slide.getShapeList().getShape(i);
			}
		}
		return null;
	}

	private static Element first(Element e, String name) {
		return (Element) e.getElementsByTagNameNS(PML, name).item(0);
	}

	private ColorScheme readScheme(Object master) {
		Color[] colors = new Color[12];
		ColorSchemeAtom ppt = master instanceof HSLFSheet ? ((HSLFSheet) master).getColorScheme() : null;
		for (int i = 0; i < 12; i++) {
			colors[i] = new Color(DEFAULT_SCHEME[i]);
			byte[] rgb = null;
			if (master instanceof XSLFSheet && ((XSLFSheet) master).getTheme() != null) {
				CTColor c = ((XSLFSheet) master).getTheme().getCTColor(SCHEME_NAMES[i]);
				rgb = c == null ? null : c.isSetSrgbClr() ? c.getSrgbClr().getVal() : c.isSetSysClr() ? c.getSysClr().getLastClr() : null;
			} else if (ppt != null && PPT_SCHEME[i] >= 0) {
				rgb = ColorSchemeAtom.splitRGB(ppt.getColor(PPT_SCHEME[i]));
			}
			if (rgb != null && rgb.length == 3) {
				colors[i] = new Color(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF);
			}
		}
		return new ColorScheme(colors);
	}

	/** The colour scheme of the slide's theme override, or null when it has none. */
	private static ColorScheme readOverride(XSLFSlide slide) throws IOException {
		try {
			for (PackageRelationship rel : slide.getPackagePart().getRelationshipsByType(RelationTypes.THEME_OVERRIDE)) {
				org.w3c.dom.Document xml = DocumentHelper.readDocument(slide.getPackagePart().getRelatedPart(rel).getInputStream());
				Color[] colors = new Color[12];
				for (int i = 0; i < 12; i++) {
					Element entry = (Element) xml.getElementsByTagNameNS(DML, SCHEME_NAMES[i]).item(0);
					Element rgb = entry == null ? null : (Element) entry.getElementsByTagNameNS(DML, "srgbClr").item(0);
					colors[i] = new Color(rgb == null ? DEFAULT_SCHEME[i] : Integer.parseInt(rgb.getAttribute("val"), 16));
				}
				return new ColorScheme(colors);
			}
		} catch (InvalidFormatException | SAXException e) {
			throw new IOException(e);
		}
		return null;
	}

	private void readProperties(SlideShow<?, ?> show) {
		String[] values = null;
		if (show instanceof POIXMLDocument) {
			POIXMLProperties.CoreProperties p = ((POIXMLDocument) show).getProperties().getCoreProperties();
			values = new String[] {p.getTitle(), p.getSubject(), p.getCreator(), p.getKeywords(), p.getDescription(),
					p.getCategory(), p.getLastModifiedByUser()};
		} else if (show instanceof POIDocument && ((POIDocument) show).getSummaryInformation() != null) {
			SummaryInformation s = ((POIDocument) show).getSummaryInformation();
			DocumentSummaryInformation d = ((POIDocument) show).getDocumentSummaryInformation();
			values = new String[] {s.getTitle(), s.getSubject(), s.getAuthor(), s.getKeywords(), s.getComments(),
					d == null ? null : d.getCategory(), s.getLastAuthor()};
		}
		for (int i = 0; values != null && i < KEYS.length; i++) {
			if (values[i] != null) {
				properties.getSummary().setProperty(KEYS[i], values[i]);
			}
		}
	}

	/** The placeholder's idx in .pptx, else -1. */
	private static int placeholderIndex(Object s) {
		if (s instanceof XSLFShape) {
			XmlObject[] ph = toXml(s).selectPath(
					"declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' ./*/p:nvPr/p:ph");
			if (ph.length > 0 && ((CTPlaceholder) ph[0]).isSetIdx()) {
				return (int) ((CTPlaceholder) ph[0]).getIdx();
			}
		}
		return -1;
	}

	private static XmlObject toXml(Object s) {
		return ((XSLFShape) s).getXmlObject();
	}

	private static Color toColor(PaintStyle paint) {
		return paint instanceof PaintStyle.SolidPaint ? ((PaintStyle.SolidPaint) paint).getSolidColor().getColor() : null;
	}

	private static float toSpacing(double value) {
		return (float) (value >= 0 ? value : value * 8);
	}

	private static int toMaster(double points) {
		return (int) Math.round(points * 8);
	}

	private static Rectangle toBounds(Rectangle2D anchor, AffineTransform at) {
		Rectangle2D r = at.createTransformedShape(anchor).getBounds2D();
		return new Rectangle((int) Math.round(r.getX()), (int) Math.round(r.getY()), (int) Math.round(r.getWidth()),
				(int) Math.round(r.getHeight()));
	}
}
