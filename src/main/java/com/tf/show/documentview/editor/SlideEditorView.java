package com.tf.show.documentview.editor;

import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * The normal view: the current slide at the pane's zoom.
 */
public class SlideEditorView extends JComponent {

	private static final int MARGIN = 24;

	private final ShowBasePane ownerPane;

	public SlideEditorView(ShowBasePane ownerPane) {
		this.ownerPane = ownerPane;
	}

	/** Pixels per master unit: 96 dpi at 100 percent. */
	private double scale() {
		return ownerPane.getZoom() / 100.0 * 96 / 576;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = ownerPane.getOwnerDocument().getShowDocument().getSlideSize();
		return new Dimension((int) (size.width * scale()) + 2 * MARGIN, (int) (size.height * scale()) + 2 * MARGIN);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics.create();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		Slide slide = ownerPane.getCurrentSlide();
		if (slide != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.translate(MARGIN, MARGIN);
			ShapeImageRenderer.paintSlide(g, slide, scale());
		}
		g.dispose();
	}
}
