/*
 * Lists the document's master and layout slides in a single-selection list on the left, and paints
 * the selected one at the pane's zoom on a centre canvas. Picking an entry selects that layout in
 * the pane's slide selection. refresh reloads the list from the document and re-selects the pane's
 * selected layout, and the updating flag keeps that programmatic selection from being sent back to
 * the pane.
 */
package com.tf.show.documentview.master;

import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class MasterEditorView extends JPanel implements DocumentView {

	private static final int MARGIN = 24;

	private final ShowBasePane pane;
	private final DefaultListModel<LayoutSlide> model = new DefaultListModel<>();
	private final JList<LayoutSlide> list = new JList<>(model);
	/**
	 * The canvas is sized like the slide editor: the slide at the zoom scale, plus MARGIN on each
	 * side.
	 */
	private final JComponent canvas = new JComponent() {
		@Override
		public Dimension getPreferredSize() {
			Dimension size = pane.getOwnerDocument().getShowDocument().getSlideSize();
			return new Dimension((int) (size.width * scale()) + 2 * MARGIN, (int) (size.height * scale()) + 2 * MARGIN);
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, 0, getWidth(), getHeight());
			Slide layout = list.getSelectedValue();
			if (layout != null) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.translate(MARGIN, MARGIN);
				ShapeImageRenderer.paintSlide(g2, layout, scale());
				g2.dispose();
			}
		}
	};
	private boolean updating;

	public MasterEditorView(ShowBasePane pane) {
		super(new BorderLayout());
		this.pane = pane;
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				// Labels use the 1-based list position, and layouts are indented under masters;
				// for example, a layout in the third entry reads "Layout 3" after the indent.
				String name = ((LayoutSlide) value).isMaster() ? "Master " : "      Layout ";
				return super.getListCellRendererComponent(l, name + (index + 1), index, selected, focus);
			}
		});
		list.addListSelectionListener(e -> {
			// Changes made by refresh are ignored, and so are the intermediate events of a drag
			// selection.
			if (!updating && !e.getValueIsAdjusting() && list.getSelectedValue() != null) {
				pane.getSlideSelection().select(list.getSelectedValue());
			}
		});
		add(new JScrollPane(list), BorderLayout.WEST);
		add(new JScrollPane(canvas), BorderLayout.CENTER);
	}

	/** Pixels per master unit: 96 dpi at 100 percent. */
	private double scale() {
		return pane.getZoom() / 100.0 * 96 / 576;
	}

	@Override
	public void refresh() {
		updating = true;
		try {
			List<LayoutSlide> layouts = new ArrayList<>(pane.getOwnerDocument().getShowDocument().getLayouts());
			// The model is rebuilt only when the layout list differs from it, so an unchanged list
			// keeps its entries.
			if (!layouts.equals(Collections.list(model.elements()))) {
				model.clear();
				model.addAll(layouts);
			}
			// The true argument scrolls the selected entry into view.
			list.setSelectedValue(pane.getSlideSelection().getSelectedLayout(), true);
		} finally {
			// finally clears the flag even when loading throws; otherwise the listener would stay
			// muted.
			updating = false;
		}
		// The canvas is revalidated so that a new zoom or slide size resizes it inside its scroll
		// pane.
		canvas.revalidate();
		canvas.repaint();
	}

	@Override
	public void requestFocus() {
		list.requestFocus();
	}
}
