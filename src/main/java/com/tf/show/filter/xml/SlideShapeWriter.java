/*
 * Serialises the shapes of one slide as PresentationML into a StAX writer that the caller has
 * already positioned inside the slide's shape tree. writeShapes walks the slide's top-level shape
 * list and sends auto shapes to writeShape, tables to writeTable and groups to writeGroup, which
 * recurses into nested groups. Shape and fill properties are built by the DrawingML exporters as
 * text and spliced into the stream. Images, sounds, media links and hyperlinks are registered in
 * the shared Relations object as they are met. Every method closes each element it opens, so its
 * output nests inside whatever element the caller left open.
 */
package com.tf.show.filter.xml;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipCrop;
import com.tf.drawing.ClientBounds;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.ConnectorRuleTable;
import com.tf.drawing.GroupShape;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ImageContainer;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.FillPropertiesModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapePropertiesModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportConfig;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLContext;
import com.tf.drawing.openxml.drawingml.ex.exporters.FillPropertiesExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.ShapePropertiesExporter;
import com.tf.show.filter.xml.relation.PartNames;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.EmbeddedSound;
import com.tf.showviewer.doc.external.LocalMediaFile;
import com.tf.showviewer.doc.external.WebMediaFile;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.doc.table.TableCell;
import com.tf.showviewer.filter.xml.PlaceholderTypes;
import com.tf.showviewer.filter.xml.RelationTypes;
import com.tf.showviewer.util.PlaceholderUtils;
import com.tf.showviewer.util.UnitConverter;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.StringWriter;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes slide shapes.
 */
public class SlideShapeWriter {

	/**
	 * Internal categories returned by shapeType; writeShape uses them to pick the outer element
	 * (sp, cxnSp or pic) and to decide whether a text body follows.
	 */
	private static final int TYPE_SHAPE = 0;
	private static final int TYPE_CONNECTOR = 1;
	private static final int TYPE_PICTURE = 2;
	private static final int TYPE_TEXT = 3;

	// Document
	private Slide document;
	// Shapes to write
	private ShapeList shapes;
	// XML writer
	private XMLStreamWriter writer;
	// Relations of the slide
	private Relations relations;
	// Misc from the DrawingML serializer
	private DrawingMLContext context;

	/**
	 * The slide supplies both the shape list and, through getDocument, the presentation used for
	 * external objects, sounds and connector rules; the context is handed to every exporter
	 * created by serializeShape and serializeFill.
	 */
	public SlideShapeWriter(Slide document, XMLStreamWriter writer, 
			DrawingMLContext context, Relations relations) {
		this.document = document;
		this.shapes = document.getShapeList();
		this.writer = writer;
		this.context = context;
		this.relations = relations;
	}

	/**
	 * Shapes are written in list order, so document order in the XML follows the shape list. A
	 * top-level shape that is neither an AutoShape, a Table nor a GroupShape produces no output.
	 */
	public void writeShapes() throws XMLStreamException {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			// Get shape
			DrawingShape shape = shapes.getShape(i);

			// A placeholder is skipped only when its container is a MasterSlide; placeholders
			// owned by the slide itself are written with a ph element in writeShape.
			if (shape.getContainer() instanceof MasterSlide && PlaceholderUtils.isPlaceholder(shape)) {
				// Skip placeholders whose container is a master
				continue;
			}

			// Write shape
			if (shape instanceof AutoShape) {
				writeShape(shape);
			} else if (shape instanceof Table) {
				writeTable((Table)shape);
			} else if (shape instanceof GroupShape) {
				writeGroup((GroupShape)shape);
			}
		}
	}

	// Write a group shape.
	private void writeGroup(GroupShape group) throws XMLStreamException {
		// Writes grpSp with its non-visual block, then grpSpPr, then the children, which is the
		// child order the PresentationML schema requires. The cNvPr name is always the fixed text
		// Group Shape.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSp"); //$NON-NLS-1$
		{
			// Write non-visual properties.
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr"); //$NON-NLS-1$
			{
				// Common properties
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr"); //$NON-NLS-1$
				writer.writeAttribute("id", String.valueOf(group.getShapeId())); //$NON-NLS-1$
				writer.writeAttribute("name", "Group Shape"); //$NON-NLS-1$ //$NON-NLS-2$
				writer.writeEndElement();
				// Common group properties
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr"); //$NON-NLS-1$
				writer.writeEndElement();
				// Application properties
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
				writer.writeEndElement();
			}
			writer.writeEndElement();

			// Write visual properties.
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr"); //$NON-NLS-1$
			{
				// The group's bounds come from its bounds provider, not from stored client bounds;
				// writeTransform converts them and sets the child space equal to the group's own
				// space.
				writeTransform(group.isFlipH(),
						group.isFlipV(),
						group.getRotation(),
						group.getBoundsProvider().getBounds(group));
			}
			writer.writeEndElement();

			// Nested groups recurse, so arbitrarily deep groups are written depth first in child
			// order. Every non-group child must be an AutoShape, because the cast to AutoShape
			// throws ClassCastException otherwise.
			for (int i = 0; i < group.getChildren().getShapeCount(); i++) {
				DrawingShape child = group.getChild(i);
				if (child instanceof GroupShape) {
					writeGroup((GroupShape)child);
				} else {
					// The provider's bounds are stored as the child's client bounds before
					// writeShape runs, which mutates the child shape as a side effect of exporting
					// it.
					Rectangle bounds = child.getBoundsProvider().getBounds(child);
					child.setClientBounds(new ClientBounds(bounds));
					writeShape((AutoShape)child);
				}
			}
		}
		writer.writeEndElement();
	}

	// Write a table
	private void writeTable(Table table) throws XMLStreamException {
		// Writes the table as a graphicFrame holding an a:tbl. The frame's non-visual block locks
		// grouping with noGrp, and its p:xfrm carries only offset and extent, with no rotation or
		// flip.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "graphicFrame"); //$NON-NLS-1$
		{
			// Write the non-visual shape properties
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGraphicFramePr"); //$NON-NLS-1$
			// Write the common properties
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr"); //$NON-NLS-1$
			writer.writeAttribute("id", String.valueOf(table.getShapeId())); //$NON-NLS-1$
			writer.writeAttribute("name", "Table"); //$NON-NLS-1$ //$NON-NLS-2$
			writer.writeEndElement();
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGraphicFramePr"); //$NON-NLS-1$
			{
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicFrameLocks"); //$NON-NLS-1$
				writer.writeAttribute("noGrp", "1"); //$NON-NLS-1$ //$NON-NLS-2$
				writer.writeEndElement();
			}
			writer.writeEndElement();
			// Write the application properties
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
			writer.writeEndElement();
			writer.writeEndElement();

			// Write Transform properties
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "xfrm"); //$NON-NLS-1$
			// All table geometry is computed in the bounds provider's units and converted with
			// UnitConverter.convert(value, 2, 3) just before it is written, as writeTransform
			// does.
			Rectangle bounds = table.getBoundsProvider().getBounds(table);
			int x = UnitConverter.convert(bounds.x, 2, 3);
			int y = UnitConverter.convert(bounds.y, 2, 3);
			int cx = UnitConverter.convert(bounds.width, 2, 3);
			int cy = UnitConverter.convert(bounds.height, 2, 3);
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off"); //$NON-NLS-1$
			writer.writeAttribute("x", String.valueOf(x)); //$NON-NLS-1$
			writer.writeAttribute("y", String.valueOf(y)); //$NON-NLS-1$
			writer.writeEndElement();
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext"); //$NON-NLS-1$
			writer.writeAttribute("cx", String.valueOf(cx)); //$NON-NLS-1$
			writer.writeAttribute("cy", String.valueOf(cy)); //$NON-NLS-1$
			writer.writeEndElement();
			writer.writeEndElement();

			// Write the table
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic"); //$NON-NLS-1$
			{
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicData"); //$NON-NLS-1$
				writer.writeAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/table"); //$NON-NLS-1$ //$NON-NLS-2$
				{
					writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tbl"); //$NON-NLS-1$
					{
						// firstRow and bandRow are always switched on, whatever the source table's
						// settings.
						writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblPr"); //$NON-NLS-1$
						writer.writeAttribute("firstRow", "1"); //$NON-NLS-1$ //$NON-NLS-2$
						writer.writeAttribute("bandRow", "1"); //$NON-NLS-1$ //$NON-NLS-2$
						writer.writeEndElement();

						// Write grid definitions
						writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblGrid"); //$NON-NLS-1$


						// Calculate the smallest cell size
						int smallestCellWidth, smallestCellHeight;
						// The grid bounds act as the reference rectangle: each cell's size is
						// scaled by the ratio of the frame's bounds to the grid bounds. The
						// smallest per-column width and per-row height start at the whole frame
						// size and only shrink, and are later used to cap cell margins.
						Rectangle primaryBounds = table.getGridBounds();
						smallestCellWidth = bounds.width;
						smallestCellHeight = bounds.height;
						int columnCount = table.getColumnCount();
						int rowCount = table.getRowCount();
						// Example: frame width 1000, grid width 500, a cell 100 wide spanning 2
						// columns gives 1000*100/500 = 200, then 200/2 = 100 as its per-column
						// width. Integer division truncates at each step, so the minimum can come
						// out slightly below the true size.
						for (int colIdx = 0; colIdx < columnCount; colIdx++) {
							for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
								TableCell cell = table.getCell(rowIdx, colIdx);
								Rectangle cellBounds = cell.getBounds(table);

								// Column
								int colWidth = bounds.width * cellBounds.width / primaryBounds.width;
								if (cell.getColumnSpan() > 1) {
									colWidth = colWidth / cell.getColumnSpan();
								}
								if (smallestCellWidth > colWidth) {
									smallestCellWidth = colWidth;
								}

								// Row
								// In master units, like the widths, since the margins compared below are too.
								int rowHeight = bounds.height * cellBounds.height / primaryBounds.height;
								if (cell.getRowSpan() > 1) {
									rowHeight = rowHeight / cell.getRowSpan();
								}
								if (smallestCellHeight > rowHeight) {
									smallestCellHeight = rowHeight;
								}
							}
						}

						// Writes one gridCol per column. Its width comes from a cell found by
						// firstCellInColumn, scaled and converted to output units first and then
						// divided by the cell's column span, so for spanning cells truncation
						// happens after conversion.
						for (int i = 0; i < columnCount; i++) {
							writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "gridCol"); //$NON-NLS-1$
							{
								// The search starts at row 0 and moves down until it finds a cell
								// spanning a single column, so merged cells in the top row do not
								// distort the column width when a lower row has an unmerged cell.
								TableCell cell = firstCellInColumn(table, 0, i);
								Rectangle cellBounds = cell.getBounds(table);
								int colWidth = UnitConverter.convert(bounds.width * cellBounds.width / primaryBounds.width, 2, 3);
								int columnSpan = cell.getColumnSpan();
								if (columnSpan > 1) {
									colWidth = colWidth / columnSpan;
								}
								writer.writeAttribute("w", String.valueOf(colWidth)); //$NON-NLS-1$
							}
							writer.writeEndElement();
						}

						writer.writeEndElement();

						// Write rows
						for (int i = 0; i < rowCount; i++) {
							// Each row's h attribute comes from the first cell, moving right, that
							// spans one row, scaled like the column widths and divided by that
							// cell's row span if no single-row cell exists.
							writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tr"); //$NON-NLS-1$
							{
								TableCell cell = firstCellInRow(table, i, 0);
								Rectangle cellBounds = cell.getBounds(table);
								int rowHeight = UnitConverter.convert(bounds.height * cellBounds.height / primaryBounds.height, 2, 3);
								int rowSpan = cell.getRowSpan();
								if (rowSpan > 1) {
									rowHeight = rowHeight / rowSpan;
								}
								writer.writeAttribute("h", String.valueOf(rowHeight)); //$NON-NLS-1$

								for (int j = 0; j < columnCount; j++) {
									// Write the cell
									writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tc"); //$NON-NLS-1$
									TableCell cell2 = table.getCell(i, j);
									// Column span
									int columnSpan = cell2.getColumnSpan();
									// A merged cell is written once with gridSpan at its first
									// grid position; later positions where getCell returns a cell
									// equal to the one on the left get hMerge instead. This relies
									// on getCell returning the same cell for every position a
									// merge covers.
									if (columnSpan > 1) {
										if (j > 0 && cell2.equals(table.getCell(i, j-1))) {
											writer.writeAttribute("hMerge", "1"); //$NON-NLS-1$ //$NON-NLS-2$
										} else {
											writer.writeAttribute("gridSpan", String.valueOf(columnSpan)); //$NON-NLS-1$
										}
									}
									// Row span
									int rowSpan2 = cell2.getRowSpan();
									// Vertical merges use the same rule against the cell above:
									// the first row of the merge gets rowSpan, and the rows below
									// it that repeat the cell get vMerge.
									if (rowSpan2 > 1) {
										if (i > 0 && cell2.equals(table.getCell(i-1, j))) {
											writer.writeAttribute("vMerge", "1"); //$NON-NLS-1$ //$NON-NLS-2$
										} else {
											writer.writeAttribute("rowSpan", String.valueOf(rowSpan2)); //$NON-NLS-1$
										}
									}
									// Text body
									DrawingShape cellShape = table.getCellShape(i, j);
									// The text body goes before tcPr, matching the child order of
									// tc. It uses the DrawingML txBody element and does nothing
									// when the cell has no shape.
									writeTextBody(cellShape, false);

									// Properties
									writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr"); //$NON-NLS-1$
									{
										if (cellShape != null) {
											// Margin
											if (cellShape.hasProperty(DrawingShape.TEXT_FORMAT)) {
												Insets padding = cellShape.getTextFormat().getInsets();
												int left = padding.left, top = padding.top, right = padding.right, bottom = padding.bottom;
												// Margins that together exceed the smallest cell
												// size are scaled down proportionally to fit.
												// Example: left 60, right 40, smallest width 50
												// gives left 60*50/100 = 30 and right 40*50/100 =
												// 20. Margins that already fit are written
												// unchanged.
												if (smallestCellWidth < left+right) {
													if (left+right == 0) {
														left = 0;
														right = 0;
													} else {
														int horizontal = left+right;
														left = left * smallestCellWidth / horizontal;
														right = right * smallestCellWidth / horizontal;
													}
												}
												if (smallestCellHeight < top+bottom) {
													if (top+bottom == 0) {
														top = 0;
														bottom = 0;
													} else {
														int vertical = top+bottom;
														top = top * smallestCellHeight / vertical;
														bottom = bottom * smallestCellHeight / vertical;
													}
												}
												writer.writeAttribute("marL", String.valueOf(UnitConverter.convert(left, 2, 3))); //$NON-NLS-1$
												writer.writeAttribute("marT", String.valueOf(UnitConverter.convert(top, 2, 3))); //$NON-NLS-1$
												writer.writeAttribute("marR", String.valueOf(UnitConverter.convert(right, 2, 3))); //$NON-NLS-1$
												writer.writeAttribute("marB", String.valueOf(UnitConverter.convert(bottom, 2, 3))); //$NON-NLS-1$
											}
											// Fill
											if (cellShape.hasProperty(DrawingShape.FILL_FORMAT) && cellShape.getFillFormat().isFilled()) {
												// Only filled cells get a fill; serializeFill
												// returns DrawingML fill markup with the a prefix,
												// and writeFragment splices it inside tcPr.
												String serial = serializeFill(cellShape);
												XmlExportUtil.writeFragment(writer, serial);
											}
										}
									}
									writer.writeEndElement();

									writer.writeEndElement();
								}
							}
							writer.writeEndElement();
						}
					}
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * Opens the outer element for the shape's category together with its non-visual block, and the
	 * outer element stays open through the switch. After the switch, the serialised spPr and, for
	 * shapes and text, the text body are appended, and the final writeEndElement closes it.
	 * shapeType only returns the four TYPE_ values, so every path opens exactly one outer element
	 * for that final close.
	 */
	private void writeShape(DrawingShape shape) throws XMLStreamException {
		int type = shapeType(shape);
		switch (type) {
		case TYPE_SHAPE:
		case TYPE_TEXT:
			// Write the shape
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp"); //$NON-NLS-1$
			{
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr"); //$NON-NLS-1$
				{
					writeNonVisualProps(shape);
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr"); //$NON-NLS-1$
					writer.writeEndElement();
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
					{
						// A placeholder writes ph with its type name. The idx comes from
						// PlaceholderUtils when it is not -1; otherwise idx 1 is written only for
						// the specific slide type and placeholder type combinations tested below,
						// and in all other cases ph carries no idx.
						if (PlaceholderUtils.isPlaceholder(shape)) {
							writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph"); //$NON-NLS-1$
							writer.writeAttribute("type", PlaceholderTypes.toTypeName(//$NON-NLS-1$
									PlaceholderUtils.getPlaceholderType(shape)));
							int idx = PlaceholderUtils.getPlaceholderIndex(shape);
							if (idx != -1) {
								writer.writeAttribute("idx", String.valueOf(idx)); //$NON-NLS-1$
							} else {
								ShapeContainer source = shape.getContainer();
								if (source instanceof Slide && ((Slide)source).getSlideType() == 16) {
									if (PlaceholderUtils.getPlaceholderType(shape) == 16) {
										writer.writeAttribute("idx", "1"); //$NON-NLS-1$ //$NON-NLS-2$
									} else if (PlaceholderUtils.getPlaceholderType(shape) == 19) {
										writer.writeAttribute("idx", "1"); //$NON-NLS-1$ //$NON-NLS-2$
									}
								}
							}
							writer.writeEndElement();
						}
					}
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}
			break;
		case TYPE_CONNECTOR:
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cxnSp"); //$NON-NLS-1$
			{
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvCxnSpPr"); //$NON-NLS-1$
				{
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr"); //$NON-NLS-1$
					writer.writeAttribute("id", String.valueOf(//$NON-NLS-1$
							shape.getShapeId()));
					writer.writeAttribute("name", "Connection Shape"); //$NON-NLS-1$ //$NON-NLS-2$
					writer.writeEndElement();
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvCxnSpPr"); //$NON-NLS-1$
					{
						// Connection endpoints come from the slide's connector rule table keyed by
						// this connector's shape id. An end whose site is -1 is left out, so a
						// connector can be written with one, both or neither of stCxn and endCxn.
						ConnectorRuleTable connections = this.document.getConnectorRules();
						if (connections.findRule(shape.getShapeId()) != null) {
							ConnectorRule connection = connections.findRule(shape.getShapeId());
							if (connection.getStartSite() != -1) {
								writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "stCxn"); //$NON-NLS-1$
								writer.writeAttribute("id", String.valueOf(connection.getStartShapeId())); //$NON-NLS-1$
								writer.writeAttribute("idx", String.valueOf(connection.getStartSite())); //$NON-NLS-1$
								writer.writeEndElement();
							}
							if (connection.getEndSite() != -1) {
								writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "endCxn"); //$NON-NLS-1$
								writer.writeAttribute("id", String.valueOf(connection.getEndShapeId())); //$NON-NLS-1$
								writer.writeAttribute("idx", String.valueOf(connection.getEndSite())); //$NON-NLS-1$
								writer.writeEndElement();
							}
						}
					}
					writer.writeEndElement();
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}
			break;
		case TYPE_PICTURE:
			// The image id is looked up in the owning document's image store. If no image is
			// stored for it, the shape is written as a plain sp with no blip fill, although it is
			// still classed as a picture, so no text body follows.
			ImageContainer pictures = shape.getContainer().getDocument().getImageStore();
			int imageId = shape.getBlipFormat().getImageId();
			ImageData picture = pictures.getImage(imageId);
			if (picture == null) {
				// It really is a shape
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp"); //$NON-NLS-1$
				{
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr"); //$NON-NLS-1$
					{
						writeNonVisualProps(shape);
						writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr"); //$NON-NLS-1$
						writer.writeEndElement();
						writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
						writer.writeEndElement();
					}
					writer.writeEndElement();
				}
			} else {
				// Its a picture
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "pic"); //$NON-NLS-1$
				{
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPicPr"); //$NON-NLS-1$
					{
						writeNonVisualProps(shape);
						writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPicPr"); //$NON-NLS-1$
						// Media shapes lock rotation, aspect ratio and arrowheads through
						// picLocks, and their nvPr receives the media reference built below.
						boolean isMedia = shape instanceof MediaShape;
						if (isMedia) {
							writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "picLocks"); //$NON-NLS-1$
							{
								writer.writeAttribute("noRot", "1"); //$NON-NLS-1$ //$NON-NLS-2$
								writer.writeAttribute("noChangeAspect", "1"); //$NON-NLS-1$ //$NON-NLS-2$
								writer.writeAttribute("noChangeArrowheads", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							}
							writer.writeEndElement();
						}
						writer.writeEndElement();
						writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr"); //$NON-NLS-1$
						if (isMedia) {
							Integer mediaFileIdx = ((MediaShape)shape).getMediaIndex();
							PresentationDocument presentation = this.document.getDocument();
							ExternalObject source = presentation.getExternalObject(mediaFileIdx);
							// An embedded sound is referenced as an embedded part: the relation
							// points to a media part named from the sound id, for example id 3
							// gives audio3.wav. The sound's name, or SoundFile when it has none,
							// becomes the name attribute.
							if (source instanceof EmbeddedSound) {
								// Audio
								Integer id = ((EmbeddedSound)source).getSoundId();
								Sound data = presentation.getSounds().get(id);
								writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "wavAudioFile"); //$NON-NLS-1$
								{
									String fileName = "audio" + id + ".wav"; //$NON-NLS-1$ //$NON-NLS-2$
									URI partName = PartNames.resolve(PartNames.MEDIA, fileName);
									String rId = this.relations.addRelation(RelationTypes.AUDIO, partName);
									writer.writeAttribute("r:embed", rId); //$NON-NLS-1$
									String mediaName = (data.getName() == null) ? //$NON-NLS-1$
											"SoundFile" : data.getName(); //$NON-NLS-1$
									writer.writeAttribute("name", mediaName); //$NON-NLS-1$
								}
								writer.writeEndElement();
							} else {
								// Local and web media are written as external links built from the
								// URI's path only; any scheme, host or query is dropped. If the
								// external object is of another kind, uri stays null and nvPr is
								// left without a media element.
								String uri = null;
								if (source instanceof LocalMediaFile) {
									// Local file
									uri = ((LocalMediaFile)source).getUri().getPath();
								} else if (source instanceof WebMediaFile) {
									// Web file
									uri = ((WebMediaFile)source).getUri().getPath();
								}
								if (uri != null) {
									if (uri.startsWith("/")) { //$NON-NLS-1$
										uri = uri.substring(1);
									}
									StringBuffer sb = new StringBuffer();
									char[] chars = uri.toCharArray();
									for (int i = 0; i < chars.length; i++) {
										char ch = chars[i];
										if (i == 0 && ch != '/') {
											sb.append(ch);
										} else if (ch == ' ') {
											sb.append("%20"); //$NON-NLS-1$
										} else if (ch == '[') {
											sb.append("%5B"); //$NON-NLS-1$
										} else if (ch == ']') {
											sb.append("%5D"); //$NON-NLS-1$
										} else {
											sb.append(ch);
										}
									}
									// isVideo chooses both the relation type and the element name,
									// so a video link always pairs with videoFile and an audio
									// link with audioFile.
									String linkId = null;
									if (((MediaShape)shape).isVideo()) {
										linkId = this.relations.addExternalRelation(RelationTypes.VIDEO,
											"file:///" + sb.toString()); //$NON-NLS-1$
									} else {
										linkId = this.relations.addExternalRelation(RelationTypes.AUDIO,
												"file:///" + sb.toString()); //$NON-NLS-1$
									}
									if (((MediaShape)shape).isVideo()) {
										writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "videoFile"); //$NON-NLS-1$
									} else {
										writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "audioFile"); //$NON-NLS-1$
									}
									{
										writer.writeAttribute("r:link", linkId); //$NON-NLS-1$
									}
									writer.writeEndElement();
								}
							}
						}
						writer.writeEndElement();
					}
					writer.writeEndElement();
					// Write the BLIP
					writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "blipFill"); //$NON-NLS-1$
					{
						writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "blip"); //$NON-NLS-1$
						{
							// Output picture
							String filePath = XmlExportUtil.getImageFileName(imageId, picture.getImageType());
							// The part name is derived from the image id and image type through
							// XmlExportUtil, so the same image referenced by several shapes
							// resolves to the same media part.
							URI partName = PartNames.resolve(PartNames.MEDIA, filePath);
							String rId = this.relations.addRelation(RelationTypes.IMAGE, partName);
							writer.writeAttribute("r:embed", rId); //$NON-NLS-1$
						}
						writer.writeEndElement();

						// Write crop information
						BlipCrop crop = shape.getBlipFormat().getCrop();
						// The crop stores left and top as offsets and right and bottom as the
						// positions of those edges, so 0, 0, 1, 1 means no crop, and srcRect is
						// written only when some edge differs from that.
						double l = crop.getLeft();
						double t = crop.getTop();
						double r = crop.getRight();
						double b = crop.getBottom();
						if (l != 0 || t != 0 || r != 1 || b != 1) {
							final int FACTOR = 100000;
							writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srcRect"); //$NON-NLS-1$
							{
								if (l != 0) {
									writer.writeAttribute("l", String.valueOf(Math.round(l*FACTOR))); //$NON-NLS-1$
								}
								if (t != 0) {
									writer.writeAttribute("t", String.valueOf(Math.round(t*FACTOR))); //$NON-NLS-1$
								}
								if (r != 1) {
									// Values are written in thousandths of a percent, with right
									// and bottom turned into insets from their edges. Example: l
									// 0.1 gives l=10000 and r 0.85 gives
									// r=Math.round(0.15*100000)=15000.
									writer.writeAttribute("r", String.valueOf(Math.round((1-r)*FACTOR))); //$NON-NLS-1$
								}
								if (b != 1) {
									writer.writeAttribute("b", String.valueOf(Math.round((1-b)*FACTOR))); //$NON-NLS-1$
								}
							}
							writer.writeEndElement();
						}

						// Write fill
						writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "stretch"); //$NON-NLS-1$
						{
							writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect "); //$NON-NLS-1$
							writer.writeEndElement();
						}
						writer.writeEndElement();
					}
					writer.writeEndElement();
				}
			}
			break;
		default:
			break;
		}

		// Save properties
		String serial = serializeShape((AutoShape)shape);
		// Every category, connectors and pictures included, gets its spPr from serializeShape,
		// which casts to AutoShape; writeFragment inserts the exported text into the open element.
		XmlExportUtil.writeFragment(writer, serial);

		// Writes text
		if (type != TYPE_PICTURE && type != TYPE_CONNECTOR) {
			// Text is written only for the shape and text categories; writeDefaultTextBody may
			// still write nothing when the shape has no text body.
			writeDefaultTextBody(shape);
		}

		// Close
		writer.writeEndElement();
	}

	// Write the common non-visual properties
	private void writeNonVisualProps(DrawingShape shape) throws XMLStreamException {
		// Writes cNvPr with the shape id and the name from shapeName. When
		// ShowOptions.exportHyperlinks is set, it also writes click and hover hyperlink children
		// before closing the element.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr"); //$NON-NLS-1$
		writer.writeAttribute("id", String.valueOf(shape.getShapeId())); //$NON-NLS-1$
		String name = shapeName(shape);
		writer.writeAttribute("name", name); //$NON-NLS-1$

		if (ShowOptions.exportHyperlinks) {
			if (shape instanceof MediaShape && name != "Picture") {
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "hlinkClick"); //$NON-NLS-1$
				writer.writeAttribute("r:id", ""); //$NON-NLS-1$ //$NON-NLS-2$
				writer.writeAttribute("action", "ppaction://media"); //$NON-NLS-1$ //$NON-NLS-2$
				writer.writeEndElement();
			} else {
				// Click and hover actions are indexes into the presentation's external objects,
				// read from the shape's client data. The cast assumes any client data is a
				// ShapeClientData, and a missing action index simply writes nothing.
				ShapeClientData info = (ShapeClientData)shape.getClientData();
				if (info != null) {
					Integer clickIdx = info.getClickAction();
					if (clickIdx != null) {
						writeHyperlink(clickIdx, false);
					}
					Integer mouseIdx = info.getHoverAction();
					if (mouseIdx != null) {
						writeHyperlink(mouseIdx, true);
					}
				}
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Resolves an action index to a CTHyperlink and hands it to HyperlinkWriter together with this
	 * slide's Relations. Index -1 builds a media action link named hlinkHover or hlinkClick
	 * according to mouseOver. Any other index must refer to an ExternalHyperlink; other object
	 * kinds write nothing.
	 */
	private void writeHyperlink(Integer idx, boolean mouseOver) throws XMLStreamException {
		CTHyperlink hlink = null;
		PresentationDocument presentation = this.document.getDocument();
		if (idx == -1) {
			hlink = new CTHyperlink((mouseOver) ? "hlinkHover" : "hlinkClick"); //$NON-NLS-1$ //$NON-NLS-2$
			hlink.setAction("ppaction://media"); //$NON-NLS-1$
		} else {
			ExternalObject ext = presentation.getExternalObject(idx);
			if (ext instanceof ExternalHyperlink) {
				hlink = ((ExternalHyperlink)ext).getHyperlink();
			}
		}
		if (hlink != null) {
			HyperlinkWriter.write(writer, this.relations, presentation, hlink);
		}
	}

	/**
	 * Text body in the PresentationML namespace, as used for sp shapes; table cells call
	 * writeTextBody directly with the DrawingML namespace.
	 */
	private void writeDefaultTextBody(DrawingShape shape) throws XMLStreamException {
		writeTextBody(shape, true);
	}

	/**
	 * Writes nothing for a null shape, for a non-placeholder without a text format, or for any
	 * shape without a text body. Placeholders pass no Relations to DrawingTextWriter, while other
	 * shapes pass this slide's Relations.
	 */
	private void writeTextBody(DrawingShape shape, boolean inPresentationML) throws XMLStreamException {
		if (shape == null) {
			return;
		}

		boolean isPlaceholder = PlaceholderUtils.isPlaceholder(shape);
		if (!isPlaceholder && shape.getTextFormat() == null) {
			return;
		}
		if (shape.getTextBody() == null) {
			return;
		}
		if (inPresentationML) {
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "txBody"); //$NON-NLS-1$
		} else {
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "txBody"); //$NON-NLS-1$
		}
		if (isPlaceholder) {
			DrawingTextWriter.writeTextBody(writer, null, shape);
		} else {
			DrawingTextWriter.writeTextBody(writer, this.relations, shape);
		}
		writer.writeEndElement();
	}

	/**
	 * Each call builds a fresh config, factory and model around the shared DrawingML context and
	 * exports the shape properties with the p prefix into a string. The caller splices that string
	 * in, so the prefix must match the namespace binding already in effect on the writer.
	 */
	private String serializeShape(AutoShape shape) {
		ShowExportConfig config = new ShowExportConfig();
		ShowExportFactory factory = new ShowExportFactory(config, this.context);
		ShapePropertiesModel model = new ShapePropertiesModel(factory, config);
		model.setShape(shape);
		ShapePropertiesExporter exporter = new ShapePropertiesExporter(model, "p"); //$NON-NLS-1$
	    StringWriter sw = new StringWriter();
	    exporter.export(sw);
	    return sw.toString();
	}

	/**
	 * Same pattern as serializeShape but exports only the fill, taken explicitly from the shape's
	 * fill format, with the a prefix used inside table cell properties.
	 */
	private String serializeFill(DrawingShape shape) {
		ShowExportConfig config = new ShowExportConfig();
		ShowExportFactory factory = new ShowExportFactory(config, this.context);
		FillPropertiesModel model = new FillPropertiesModel(factory, config);
		model.setShape(shape);
		model.setFillFormat(shape.getFillFormat());
		FillPropertiesExporter exporter = new FillPropertiesExporter(model, "a"); //$NON-NLS-1$
	    StringWriter sw = new StringWriter();
	    exporter.export(sw);
	    return sw.toString();
	}

	/**
	 * Converts the bounds once and writes them as both the group's offset and extent and its child
	 * offset and extent. With identical spaces, child coordinates map one to one onto slide
	 * coordinates, which is why writeGroup gives children their own provider bounds.
	 */
	private void writeTransform(boolean flipH, boolean flipV, double angle, Rectangle bounds) throws XMLStreamException {
		int x = UnitConverter.convert(bounds.x, 2, 3);
		int y = UnitConverter.convert(bounds.y, 2, 3);
		int cx = UnitConverter.convert(bounds.width, 2, 3);
		int cy = UnitConverter.convert(bounds.height, 2, 3);

		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm"); //$NON-NLS-1$
		if (flipH) {
			writer.writeAttribute("flipH", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (flipV) {
			writer.writeAttribute("flipV", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Rotation is written in sixty-thousandths of a degree and truncated toward zero, for
		// example 45 degrees gives rot=2700000; a zero angle leaves the attribute out.
		if (angle != 0) {
			writer.writeAttribute("rot", String.valueOf((int)(angle * 60000))); //$NON-NLS-1$
		}
		{
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off"); //$NON-NLS-1$
			{
				writer.writeAttribute("x", String.valueOf(x)); //$NON-NLS-1$
				writer.writeAttribute("y", String.valueOf(y)); //$NON-NLS-1$
			}
			writer.writeEndElement();
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext"); //$NON-NLS-1$
			{
				writer.writeAttribute("cx", String.valueOf(cx)); //$NON-NLS-1$
				writer.writeAttribute("cy", String.valueOf(cy)); //$NON-NLS-1$
			}
			writer.writeEndElement();
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff"); //$NON-NLS-1$
			{
				writer.writeAttribute("x", String.valueOf(x)); //$NON-NLS-1$
				writer.writeAttribute("y", String.valueOf(y)); //$NON-NLS-1$
			}
			writer.writeEndElement();
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt"); //$NON-NLS-1$
			{
				writer.writeAttribute("cx", String.valueOf(cx)); //$NON-NLS-1$
				writer.writeAttribute("cy", String.valueOf(cy)); //$NON-NLS-1$
			}
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * Maps the shape's numeric type code to a TYPE_ category. The listed codes are connectors;
	 * code 75 is a picture when it carries a blip format and a text shape otherwise; every other
	 * code is an ordinary shape.
	 */
	private int shapeType(DrawingShape shape) {
		int type = TYPE_SHAPE;
		switch (shape.getShapeType()) {
		case 20:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
			type = TYPE_CONNECTOR;
			break;
		case 75:
			if (shape.hasProperty(DrawingShape.BLIP_FORMAT)) {
				type = TYPE_PICTURE;
			} else {
				type = TYPE_TEXT;
			}
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Media shapes are named after the last path segment of their media source: the URI path for
	 * local and web files, or the sound's name for embedded sounds. Other shapes are named Picture
	 * or Shape by category.
	 */
	private String shapeName(DrawingShape shape) {
		String name;
		if (shape instanceof MediaShape) {
			// Find the name of the media file
			Integer mediaFileIdx = ((MediaShape)shape).getMediaIndex();
			PresentationDocument presentation = this.document.getDocument();
			ExternalObject source = presentation.getExternalObject(mediaFileIdx);
			String path = null;
			if (source instanceof LocalMediaFile) {
				// Local file
				path = ((LocalMediaFile)source).getUri().getPath();
			} else if (source instanceof WebMediaFile) {
				// Web file
				path = ((WebMediaFile)source).getUri().getPath();
			} else if (source instanceof EmbeddedSound) {
				// Audio
				Integer id = ((EmbeddedSound)source).getSoundId();
				Sound data = presentation.getSounds().get(id);
				if (data != null) {
					path = data.getName();
				}
			}
			// Only a separator after the first character splits the path. Example: with / as
			// separator, /videos/clip.avi gives clip.avi, but /clip.avi keeps its leading
			// separator. A media shape with no resolvable path falls back to Picture.
			if (path != null) {
				if (path.lastIndexOf(File.separator) > 0) {
					name = path.substring(path.lastIndexOf(File.separator) + 1);
				} else {
					name = path;
				}
			} else {
				name = "Picture"; //$NON-NLS-1$
			}
		} else {
			if (shapeType(shape) == TYPE_PICTURE) {
				name = "Picture"; //$NON-NLS-1$
			} else {
				name = "Shape"; //$NON-NLS-1$
			}
		}
		return name;
	}

	// Find a cell in the column that spans a single column, searching downwards
	private TableCell firstCellInColumn(Table parent, int row, int column) {
		// Recurses down one row at a time until it reaches a cell spanning a single column, or the
		// last row, whose cell is returned whatever its span. Example: with three rows where rows
		// 0 and 1 are merged across columns, the cell from row 2 is returned.
		TableCell first = parent.getCell(row, column);
		if (first.getColumnSpan() == 1 || parent.getRowCount() <= row+1) {
			return first;
		} else {
			return firstCellInColumn(parent, row+1, column);
		}
	}

	// Find a cell in the row that spans a single row, searching to the right
	private TableCell firstCellInRow(Table parent, int row, int column) {
		// Mirror of firstCellInColumn: moves right one column at a time until it finds a cell
		// spanning a single row, or returns the last column's cell.
		TableCell first = parent.getCell(row, column);
		if (first.getRowSpan() == 1 || parent.getColumnCount() <= column+1) {
			return first;
		} else {
			return firstCellInRow(parent, row, column+1);
		}
	}
}
