package com.tf.show.ui;

import com.tf.show.ShowDocument;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * The editor's pane: the slide list beside the current view.
 */
public class ShowBasePane extends JSplitPane {

	private static final int THUMBNAIL_WIDTH = 160;

	private final ShowDocument owner;
	private final DefaultListModel<Slide> slides = new DefaultListModel<>();
	private final JList<Slide> slideList = new JList<>(slides);
	private final JScrollPane sidePane = new JScrollPane(slideList);
	private final SlideEditorView slideEditorView;
	private int zoom = 100;

	public ShowBasePane(ShowDocument owner) {
		super(HORIZONTAL_SPLIT);
		this.owner = owner;
		slideEditorView = new SlideEditorView(this);
		slideList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		slideList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, index + 1, index, selected, focus);
				label.setIcon(new ImageIcon(thumbnail((Slide) value)));
				label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
				return label;
			}
		});
		slideList.addListSelectionListener(e -> slideEditorView.repaint());
		setLeftComponent(sidePane);
		setRightComponent(new JScrollPane(slideEditorView));
		setDividerLocation(THUMBNAIL_WIDTH + 60);
		refresh();
	}

	/** Shows the owner's presentation anew, with its first slide current. */
	public void refresh() {
		slides.clear();
		PresentationDocument doc = owner.getShowDocument();
		for (int i = 0; i < doc.getSlideCount(); i++) {
			slides.addElement(doc.getSlide(i));
		}
		if (!slides.isEmpty()) {
			slideList.setSelectedIndex(0);
		}
		slideEditorView.revalidate();
		slideEditorView.repaint();
	}

	private BufferedImage thumbnail(Slide slide) {
		Dimension size = owner.getShowDocument().getSlideSize();
		double scale = (double) THUMBNAIL_WIDTH / size.width;
		BufferedImage image = new BufferedImage(THUMBNAIL_WIDTH, (int) (size.height * scale), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		ShapeImageRenderer.paintSlide(g, slide, scale);
		g.dispose();
		return image;
	}

	public ShowDocument getOwnerDocument() {
		return owner;
	}

	public Slide getCurrentSlide() {
		return slideList.getSelectedValue();
	}

	public List<Slide> getSlides() {
		return new ArrayList<>(java.util.Collections.list(slides.elements()));
	}

	public SlideEditorView getSlideEditorView() {
		return slideEditorView;
	}

	public void setZoom(int percent) {
		zoom = percent;
		slideEditorView.revalidate();
		slideEditorView.repaint();
	}

	public int getZoom() {
		return zoom;
	}

	public void setPaneVisible(boolean visible) {
		sidePane.setVisible(visible);
		resetToPreferredSizes();
	}
}
