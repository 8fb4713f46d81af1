/*
 * Lists the document's slides as numbered thumbnails in a JList and acts on them as whole slides.
 * Selecting in the list updates the pane's slide selection. refresh copies the document's slides
 * and the pane's selection back into the list, and the updating flag holds off the listener while
 * it does. Cut, copy, paste, delete and duplicate go through the pane's clipboard and
 * ShowMenuActions, and a drag within the list moves the selected slides to the drop point. The
 * protected constructor sets the thumbnail width and the layout orientation, and the public one
 * builds a vertical list with 150-pixel thumbnails.
 */
package com.tf.show.documentview.slides;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.documentview.EditableDocumentView;
import com.tf.show.ui.ClipboardContents;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.TransferHandler;

public class SlidesEditorView extends JScrollPane implements EditableDocumentView {

	public static class InsertionMarker {
		/**
		 * Holds the index of the entry the drop would follow, that is, the drop index minus one;
		 * exportDone sets it back to -1.
		 */
		private int index = -1;

		/** -1 = before the first. */
		public int getIndex() {
			return index;
		}
	}

	/**
	 * Both copying and dragging carry the slide list under this flavor.
	 */
	private static final DataFlavor SLIDES = new DataFlavor(List.class, "slides");

	protected final ShowBasePane pane;
	protected final DefaultListModel<Slide> model = new DefaultListModel<>();
	protected final JList<Slide> list = new JList<>(model);
	/**
	 * Width of each thumbnail in pixels.
	 */
	private final int thumbWidth;
	private final Cell renderer = new Cell();
	private final InsertionMarker marker = new InsertionMarker();
	/** Null when no drag runs. */
	protected List<Slide> dragged;
	private boolean updating;

	public SlidesEditorView(ShowBasePane pane) {
		this(pane, 150, JList.VERTICAL);
	}

	protected SlidesEditorView(ShowBasePane pane, int thumbWidth, int orientation) {
		this.pane = pane;
		this.thumbWidth = thumbWidth;
		setViewportView(list);
		list.setLayoutOrientation(orientation);
		// A vertical list shows 8 rows, while -1 lets a wrapped layout fit as many cells as the
		// viewport holds.
		list.setVisibleRowCount(orientation == JList.VERTICAL ? 8 : -1);
		list.setCellRenderer(renderer);
		list.addListSelectionListener(e -> {
			if (!updating && !e.getValueIsAdjusting()) {
				int lead = list.getLeadSelectionIndex();
				List<Slide> selected = list.getSelectedValuesList();
				// The current slide is the lead entry when that entry is selected, else the first
				// selected slide, else null. For example, ctrl-clicking slide 5 after slide 2
				// makes slide 5 current, and ctrl-clicking it again leaves slide 2 current.
				Slide current = list.isSelectedIndex(lead) ? model.get(lead) : selected.isEmpty() ? null : selected.get(0);
				pane.getSlideSelection().select(selected, current);
			}
		});
		list.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				getDocument().getUIStateManager().refresh();
			}
		});
		// the menu's accelerators cut, copy and paste slides, not the list's own transfer keys
		for (String key : new String[] {"ctrl C", "ctrl X", "ctrl V"}) {
			// Mapping the keys to "none" leaves them with no action in the list.
			list.getInputMap().put(KeyStroke.getKeyStroke(key), "none");
		}
		list.setDragEnabled(true);
		list.setDropMode(DropMode.INSERT);
		list.setTransferHandler(new TransferHandler() {
			@Override
			public int getSourceActions(JComponent c) {
				// No drag can start while editing is disabled.
				return pane.isEditingDisabled() ? NONE : MOVE;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				// dragged marks a drag from this list; canImport refuses every drop while it is
				// null, so only this list's own slides are accepted.
				dragged = list.getSelectedValuesList();
				return new ClipboardContents(SLIDES, dragged);
			}

			@Override
			public boolean canImport(TransferSupport support) {
				if (dragged == null || !support.isDrop()) {
					return false;
				}
				// A JList drop index i means before entry i, so the marker stores i - 1, the entry
				// the drop follows.
				marker.index = ((JList.DropLocation) support.getDropLocation()).getIndex() - 1;
				return true;
			}

			@Override
			public boolean importData(TransferSupport support) {
				if (!canImport(support)) {
					return false;
				}
				// the first moved slide's index once the dragged ones have left their places
				PresentationDocument doc = getDocument().getShowDocument();
				// For example, with slides 0 to 5, dragging 1 and 2 before 5 gives marker 4 and
				// start 5. Both dragged slides sit at or before 4, so start drops to 3, which is
				// the old slide 5's place once the two have been removed.
				int start = marker.index + 1;
				for (Slide slide : dragged) {
					if (doc.indexOf(slide) <= marker.index) {
						start--;
					}
				}
				ShowMenuActions.moveSlidesTo(getDocument(), new ArrayList<>(dragged), start);
				return true;
			}

			@Override
			protected void exportDone(JComponent source, Transferable data, int action) {
				// This runs for finished and cancelled drags alike, so the drag state is reset
				// either way.
				dragged = null;
				marker.index = -1;
			}
		});
	}

	/** 1 while slides are dragged, else 0. */
	public int getInsertStatus() {
		return dragged == null ? 0 : 1;
	}

	public InsertionMarker getInsertionMarker() {
		return marker;
	}

	public List<Integer> getSelectedIndices() {
		List<Integer> indices = new ArrayList<>();
		for (int index : list.getSelectedIndices()) {
			indices.add(index);
		}
		return indices;
	}

	protected ShowDocument getDocument() {
		return pane.getOwnerDocument();
	}

	@Override
	public void refresh() {
		updating = true;
		try {
			PresentationDocument doc = getDocument().getShowDocument();
			List<Slide> slides = new ArrayList<>();
			for (int i = 0; i < doc.getSlideCount(); i++) {
				slides.add(doc.getSlide(i));
			}
			// The model is rebuilt only when the slide list differs from it, so an unchanged list
			// keeps its entries.
			if (!slides.equals(java.util.Collections.list(model.elements()))) {
				model.clear();
				model.addAll(slides);
			}
			// the cells take the slide size anew
			Dimension cell = renderer.getPreferredSize();
			list.setFixedCellWidth(cell.width);
			list.setFixedCellHeight(cell.height);
			List<?> selected = pane.getSlideSelection().getSelectedSlides();
			int current = model.indexOf(pane.getSlideSelection().getSelectedSlide());
			// The list selection is rebuilt only when it differs from the pane's, and the listener
			// ignores the events this fires.
			if (!selected.equals(list.getSelectedValuesList())) {
				list.clearSelection();
				for (Object slide : selected) {
					int index = model.indexOf(slide);
					// A slide that is not in the list gives -1, which the selection model ignores.
					list.addSelectionInterval(index, index);
				}
				// the current slide leads
				if (current >= 0) {
					list.addSelectionInterval(current, current);
				}
			}
			if (current >= 0) {
				list.ensureIndexIsVisible(current);
			}
		} finally {
			updating = false;
		}
		list.repaint();
	}

	@Override
	public void cut() {
		copy();
		delete();
	}

	@Override
	public void copy() {
		pane.setClipboardContents(new ClipboardContents(SLIDES, pane.getSlideSelection().getSelectedSlides()));
	}

	/** After the selected slides. */
	@Override
	public void paste(Transferable contents) {
		if (!contents.isDataFlavorSupported(SLIDES)) {
			return;
		}
		List<?> slides;
		try {
			slides = (List<?>) contents.getTransferData(SLIDES);
		} catch (UnsupportedFlavorException | IOException e) {
			return;
		}
		if (slides.isEmpty()) {
			return;
		}
		List<?> selected = pane.getSlideSelection().getSelectedSlides();
		PresentationDocument doc = getDocument().getShowDocument();
		// Pasted slides go after the last entry of the selection list, which need not be the
		// highest index; with no selection they are appended at the end.
		int index = selected.isEmpty() ? doc.getSlideCount() : doc.indexOf((Slide) selected.get(selected.size() - 1)) + 1;
		ShowMenuActions.duplicateSlides(getDocument(), new ArrayList<>(slides), index);
	}

	@Override
	public void delete() {
		ShowMenuActions.deleteSlides(getDocument(), pane.getSlideSelection().getSelectedSlides());
	}

	@Override
	public void selectAll() {
		if (!model.isEmpty()) {
			// This selection change reaches the pane's selection through the list listener.
			list.setSelectionInterval(0, model.size() - 1);
		}
	}

	@Override
	public void duplicate() {
		if (!pane.getSlideSelection().getSelectedSlides().isEmpty()) {
			ShowMenuActions.duplicateSelectedSlides(getDocument());
		}
	}

	@Override
	public void requestFocus() {
		list.requestFocus();
	}

	/** Paints a slide's number (grey when hidden) and thumbnail. */
	private class Cell extends JComponent implements ListCellRenderer<Slide> {
		/**
		 * A single component renders every cell, and each renderer call overwrites these fields.
		 */
		private Slide slide;
		private int index;
		private boolean selected;

		@Override
		public Component getListCellRendererComponent(JList<? extends Slide> l, Slide value, int i, boolean isSelected, boolean focus) {
			slide = value;
			index = i;
			selected = isSelected;
			return this;
		}

		private int thumbHeight() {
			Dimension size = getDocument().getShowDocument().getSlideSize();
			// Integer division: 150 pixels on a 5760 x 4320 slide gives 112.
			return thumbWidth * size.height / size.width;
		}

		@Override
		public Dimension getPreferredSize() {
			// The extra 40 pixels of width hold the number column to the left of the thumbnail at
			// offset 32, and the extra 12 pixels of height give 6 above and 6 below.
			return new Dimension(thumbWidth + 40, thumbHeight() + 12);
		}

		@Override
		protected void paintComponent(Graphics graphics) {
			Graphics2D g = (Graphics2D) graphics.create();
			g.setColor(slide.isHidden() ? Color.LIGHT_GRAY : Color.DARK_GRAY);
			g.drawString(String.valueOf(index + 1), 6, 18);
			g.translate(32, 6);
			ShapeImageRenderer.paintSlide(g, slide, (double) thumbWidth / getDocument().getShowDocument().getSlideSize().width);
			// A selected thumbnail gets a blue frame 3 pixels thick; the others get a thin grey
			// frame.
			g.setColor(selected ? new Color(0x3070D0) : Color.GRAY);
			g.setStroke(new BasicStroke(selected ? 3 : 1));
			g.drawRect(-1, -1, thumbWidth + 1, thumbHeight() + 1);
			g.dispose();
		}
	}
}
