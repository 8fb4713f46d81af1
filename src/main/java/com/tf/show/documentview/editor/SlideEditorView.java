/*
 * Draws and edits the current slide of its owner pane at the pane's zoom. It paints a grey
 * backdrop, the slide inset by a fixed margin, optional centre guides and handles on the selected
 * shapes. Clipboard, delete, select-all and duplicate commands act on the selected shapes, or on
 * the text box being edited, which takes priority whenever there is one. Shape copies go to the
 * pane's clipboard under a private flavor, and deletion is recorded on the document's undo
 * manager. The handler manager, coordinate converter and drawing undo manager are supplied to the
 * drawing framework through the DrawingView methods.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.CoordinateConverter;
import com.tf.drawing.DrawingCommands;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.SelectShapesHandler;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.ShowMenuActions;
import com.tf.show.documentview.EditableDocumentView;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.ShowTextBox;
import com.tf.show.ui.ClipboardContents;
import com.tf.show.ui.ShowBasePane;
import com.tf.show.undo.edit.ShapesInsertEdit;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.undo.AbstractUndoableEdit;

public class SlideEditorView extends JComponent implements EditableDocumentView, DrawingView {

	/**
	 * Pixel gap on every side of the slide; both the painting and the coordinate converter use it.
	 */
	private static final int MARGIN = 24;

	/** Shapes on the pane's clipboard: a ShapeList of copies. */
	private static final DataFlavor SHAPES = new DataFlavor(ShapeList.class, "Shapes");

	private final ShowBasePane ownerPane;
	private final SlideView slideView = new SlideView(this);
	private final HandlerManager handlerManager = new HandlerManager(this);
	private final Grid grid = new Grid();
	private final Guides guides = new Guides();
	private ShowTextBox editingTextBox;
	private boolean tableLinkPointsVisible;

	public SlideEditorView(ShowBasePane ownerPane) {
		this.ownerPane = ownerPane;
		// The view starts with a selection handler over an empty shape list and no container.
		handlerManager.setHandler(new SelectShapesHandler(this, null, new ShapeList(), 0));
	}

	/** Pixels per master unit: 96 dpi at 100 percent. */
	public double getScale() {
		// Master units run 576 to the inch, so at zoom 100 one unit is 96 / 576 = 1/6 pixel; at
		// zoom 150 a slide 5760 units wide becomes 1440 pixels.
		return ownerPane.getZoom() / 100.0 * 96 / 576;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = getShowDocument().getSlideSize();
		// A 5760 x 4320 slide at zoom 100 gives 960 + 48 by 720 + 48, that is 1008 x 768 pixels.
		return new Dimension((int) (size.width * getScale()) + 2 * MARGIN, (int) (size.height * getScale()) + 2 * MARGIN);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// Painting uses a copy of the graphics, so its translations, hints and strokes do not
		// carry over to other painting; the copy is disposed at the end.
		Graphics2D g = (Graphics2D) graphics.create();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		Slide slide = ownerPane.getCurrentSlide();
		if (slide != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.translate(MARGIN, MARGIN);
			ShapeImageRenderer.paintSlide(g, slide, getScale());
			// The translation is undone before paintMarks because the guide positions and the
			// converter's pixel bounds already include the margin.
			g.translate(-MARGIN, -MARGIN);
			paintMarks(g, slide);
		}
		g.dispose();
	}

	private void paintMarks(Graphics2D g, Slide slide) {
		if (guides.isVisible()) {
			Dimension size = getShowDocument().getSlideSize();
			// x and y are the slide's pixel centre; 2 * x - MARGIN is the slide's right edge, so
			// each guide spans exactly the slide.
			int x = MARGIN + (int) (size.width * getScale() / 2);
			int y = MARGIN + (int) (size.height * getScale() / 2);
			g.setColor(Color.GRAY);
			// The dash pattern is 4 pixels on and 4 off; the stroke is reset afterwards so that
			// the selection frames are solid.
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
			g.drawLine(x, MARGIN, x, 2 * y - MARGIN);
			g.drawLine(MARGIN, y, 2 * x - MARGIN, y);
			g.setStroke(new BasicStroke());
		}
		g.setColor(Color.BLUE);
		CoordinateConverter converter = getCoordinateConverter();
		ShapeList selected = slide.getShapeList().getSelectedShapes();
		for (int i = 0; i < selected.getShapeCount(); i++) {
			Rectangle r = converter.getPixelBounds(selected.getShape(i));
			g.drawRect(r.x, r.y, r.width, r.height);
			// corners and side middles; the side middles are the link points
			for (int k = 0; k < 9; k++) {
				// k walks a 3 x 3 grid, with column k % 3 and row k / 3 placed at 0, half and full
				// size. k = 4 is the centre and gets no handle; odd k become 8-pixel circles when
				// link points are shown, and every other handle is a 6-pixel square.
				int x = r.x + r.width * (k % 3) / 2;
				int y = r.y + r.height * (k / 3) / 2;
				if (tableLinkPointsVisible && k % 2 == 1) {
					g.fillOval(x - 4, y - 4, 8, 8);
				} else if (k != 4) {
					g.fillRect(x - 3, y - 3, 6, 6);
				}
			}
		}
	}

	public ShowBasePane getOwnerPane() {
		return ownerPane;
	}

	public PresentationDocument getShowDocument() {
		return ownerPane.getOwnerDocument().getShowDocument();
	}

	/** The current slide; it learns that this view shows it (Slide.getContainerView). */
	public ShapeContainer getShapeContainer() {
		Slide slide = ownerPane.getCurrentSlide();
		// The result is null when the pane has no current slide, and the callers below check for
		// that.
		if (slide != null) {
			slide.setContainerView(this);
		}
		return slide;
	}

	public Slide getCommentContext() {
		return ownerPane.getCurrentSlide();
	}

	public CoordinateConverter getCoordinateConverter() {
		// A new converter is made on each call, so it follows the current zoom.
		return new CoordinateConverter(getScale(), MARGIN);
	}

	public DrawingUndoManager getDrawingUndoManager() {
		return ownerPane.getOwnerDocument().getUndoManager().getDrawingUndoManager();
	}

	public HandlerManager getHandlerManager() {
		return handlerManager;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public Grid getGrid() {
		return grid;
	}

	public Guides getGuides() {
		return guides;
	}

	public ShowTextBox getEditingTextBox() {
		return editingTextBox;
	}

	/** ShowTextBox.setEditing tells the view which box it edits (null: none). */
	public void setEditingTextBox(ShowTextBox box) {
		editingTextBox = box;
	}

	/** A box of the pixel size (96 dpi; null: 320 x 240) centred on the slide, in master units. */
	public Rectangle toLogicalBounds(Dimension pixels) {
		// The factor 6 is 576 / 96 and does not depend on zoom. With null, 320 x 240 pixels become
		// 1920 x 1440 units, placed at (1920, 1440) on a 5760 x 4320 slide.
		Dimension size = pixels == null ? new Dimension(320, 240) : pixels;
		Dimension slide = getShowDocument().getSlideSize();
		return new Rectangle((slide.width - size.width * 6) / 2, (slide.height - size.height * 6) / 2,
				size.width * 6, size.height * 6);
	}

	public void setTableLinkPointsVisible(boolean visible) {
		tableLinkPointsVisible = visible;
		repaint();
	}

	public void clearSelection() {
		if (getShapeContainer() != null) {
			getShapeContainer().getShapeList().getSelectedShapes().clear(false);
		}
		// Clearing the selection also hides the table link points.
		tableLinkPointsVisible = false;
		repaint();
	}

	private ShapeList selectedShapes() {
		// Without a slide an empty list is returned, so callers see zero selected shapes.
		return getShapeContainer() == null ? new ShapeList() : getShapeContainer().getShapeList().getSelectedShapes();
	}

	@Override
	public boolean isEditorView() {
		return true;
	}

	@Override
	public void refresh() {
		slideView.refresh();
		revalidate();
		repaint();
	}

	@Override
	public void cut() {
		// Both steps check the editing text box first, so during text editing cut works on the
		// text selection.
		copy();
		delete();
	}

	/** Or copies the editing text's selection. */
	@Override
	public void copy() {
		if (editingTextBox != null) {
			editingTextBox.getTextView().copy();
			return;
		}
		ShapeList selected = selectedShapes();
		if (selected.getShapeCount() == 0) {
			return;
		}
		ShapeList copies = new ShapeList();
		for (int i = 0; i < selected.getShapeCount(); i++) {
			// Clones are stored, so the clipboard holds shapes apart from the ones that remain on
			// the slide.
			copies.add(DrawingCommands.cloneShape(this, selected.getShape(i), new HashMap(), false, false, false));
		}
		ownerPane.setClipboardContents(new ClipboardContents(SHAPES, copies));
	}

	/** Pastes clipboard shapes onto the current slide, shifted when copies already lie at their place. */
	@Override
	public void paste(Transferable contents) {
		if (editingTextBox != null) {
			editingTextBox.getTextView().paste();
			return;
		}
		// Without a current slide, or for contents in another flavor such as the slide list's,
		// nothing happens.
		if (getShapeContainer() == null || !contents.isDataFlavorSupported(SHAPES)) {
			return;
		}
		try {
			ShowMenuActions.moveDrawingObjects(this, (ShapeList) contents.getTransferData(SHAPES), 10, 10);
		} catch (UnsupportedFlavorException | IOException e) {
			ShowLog.error(e);
		}
	}

	/** Undoable; or deletes the editing text's selection. */
	@Override
	public void delete() {
		if (editingTextBox != null) {
			editingTextBox.getTextView().replaceSelection("");
			return;
		}
		ShapeList selected = selectedShapes();
		if (selected.getShapeCount() == 0) {
			return;
		}
		// the removal is an insertion undone: its undo puts the shapes back
		ShapesInsertEdit insertion = new ShapesInsertEdit(ownerPane.getOwnerDocument(), (Slide) getShapeContainer(), selected);
		// undo runs at once to take the shapes off the slide. The recorded edit then swaps the two
		// calls, so its undo redoes the insertion and its redo undoes it again. The super calls
		// keep AbstractUndoableEdit's undo and redo state in step.
		insertion.undo();
		ownerPane.getOwnerDocument().getUndoManager().addEdit(new AbstractUndoableEdit() {
			@Override
			public void undo() {
				super.undo();
				insertion.redo();
			}

			@Override
			public void redo() {
				super.redo();
				insertion.undo();
			}
		});
	}

	@Override
	public void selectAll() {
		if (editingTextBox != null) {
			editingTextBox.getTextView().selectAll();
		} else if (getShapeContainer() != null) {
			// Selecting all installs a new selection handler over the slide's whole shape list.
			handlerManager.setHandler(new SelectShapesHandler(this, getShapeContainer(), getShapeContainer().getShapeList(), 0));
		}
	}

	@Override
	public void duplicate() {
		ShapeList selected = selectedShapes();
		// Nothing is duplicated while a text box is being edited.
		if (editingTextBox == null && selected.getShapeCount() > 0) {
			ShowMenuActions.moveDrawingObjects(this, selected, 10, 10);
		}
	}

	/** The snap grid: a twelfth of an inch (48 master units). */
	public static class Grid {

		private boolean snapEnabled;

		public void setSnapEnabled(boolean snapEnabled) {
			this.snapEnabled = snapEnabled;
		}

		/** The position on the nearest grid line while snapping is on. */
		public int snap(int position) {
			// With snapping on, 70 becomes round(1.46) * 48 = 48, 72 becomes round(1.5) * 48 = 96,
			// and 100 becomes 96.
			return snapEnabled ? Math.round(position / 48f) * 48 : position;
		}
	}

	/** The drawing guides: a vertical and a horizontal line through the slide's centre. */
	public static class Guides {

		private boolean visible;

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}
}
