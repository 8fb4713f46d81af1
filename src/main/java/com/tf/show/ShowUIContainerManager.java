/*
 * Builds and owns the controls around the editing pane. install places rulers, the format bar, a
 * row of view buttons and the status bar into the ShowDocument panel and then creates the menu
 * bar, so it must run before the ruler and bar setters or getMenuBar. Menu code registers check
 * items by id; isSelected answers ids 46 and 115 from document state and others from their items,
 * and refresh copies those two states back and rewrites the status text.
 */
package com.tf.show;

import com.tf.show.ui.ShowBasePane;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.binary.BinaryShowReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ShowUIContainerManager {

	/** A ruler in inches at the pane's zoom. */
	private static class Ruler extends JComponent {
		private final ShowBasePane pane;
		private final boolean vertical;

		Ruler(ShowBasePane pane, boolean vertical) {
			this.pane = pane;
			this.vertical = vertical;
			// 18 pixels is the bar's thickness; ticks are drawn inward from coordinate 18.
			setPreferredSize(new Dimension(18, 18));
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.DARK_GRAY);
			// E.g. at zoom 100 an inch is 96 pixels, so ticks fall every 12 pixels.
			double step = pane.getZoom() * 0.96 / 8; // pixels per eighth of an inch
			for (int i = 0; i * step < (vertical ? getHeight() : getWidth()); i++) {
				// Ticks begin 24 pixels in; each whole inch gets a 10-pixel tick, each half inch 6
				// and every other eighth 3.
				int p = (int) (i * step) + 24, len = i % 8 == 0 ? 10 : i % 4 == 0 ? 6 : 3;
				if (vertical) {
					g.drawLine(18 - len, p, 18, p);
				} else {
					g.drawLine(p, 18 - len, p, 18);
				}
				// Whole inches after the first tick are labelled with their count, e.g. tick 16
				// reads 2.
				if (i % 8 == 0 && i > 0) {
					g.drawString(String.valueOf(i / 8), vertical ? 1 : p + 2, vertical ? p - 2 : 10);
				}
			}
		}
	}

	private final ShowDocument document;
	private final BinaryShowReader reader = new BinaryShowReader(null);
	/**
	 * A second registration under the same id replaces the first.
	 */
	private final Map<Integer, JCheckBoxMenuItem> checkItems = new HashMap<>();
	private final JToolBar formatBar = new JToolBar();
	private final JLabel statusBar = new JLabel(" ");
	/**
	 * One row; with 0 columns GridLayout adds a column per button, all the same size.
	 */
	private final JPanel showViewPane = new JPanel(new GridLayout(1, 0));
	private JComponent ruler;
	private JComponent verticalRuler;
	private JMenuBar menuBar;
	private FindReplaceDialog findReplaceDialog;

	public ShowUIContainerManager(ShowDocument document) {
		this.document = document;
	}

	void install(ShowBasePane pane) {
		ruler = new Ruler(pane, false);
		verticalRuler = new Ruler(pane, true);
		JPanel center = new JPanel(new BorderLayout());
		center.add(ruler, BorderLayout.NORTH);
		center.add(verticalRuler, BorderLayout.WEST);
		center.add(pane, BorderLayout.CENTER);
		formatBar.setFloatable(false);
		viewButton("Normal", ShowMenuActions::showNormalView);
		viewButton("Outline", ShowMenuActions::showOutlineView);
		viewButton("Sorter", ShowMenuActions::showSlideSorterView);
		viewButton("Show", ShowMenuActions::startSlideShowFromCurrentSlide);
		JPanel south = new JPanel(new BorderLayout());
		south.add(showViewPane, BorderLayout.WEST);
		south.add(statusBar, BorderLayout.CENTER);
		document.add(formatBar, BorderLayout.NORTH);
		document.add(center, BorderLayout.CENTER);
		document.add(south, BorderLayout.SOUTH);
		menuBar = ShowActionCreater.createMenuBar(document, this);
	}

	private void viewButton(String name, Consumer<ShowDocument> job) {
		JButton button = new JButton(name);
		// Not focusable, so clicking a view button leaves keyboard focus where it was.
		button.setFocusable(false);
		button.addActionListener(e -> job.accept(document));
		showViewPane.add(button);
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	public JToolBar getFormatBar() {
		return formatBar;
	}

	/** The reader that New reopens: it reads no file, so it gives a new presentation. */
	public BinaryShowReader getReader() {
		return reader;
	}

	public void setTitle(String title) {
		// Does nothing while the panel is in no window.
		if (document.getKongWindow() != null) {
			document.getKongWindow().setTitle(title);
		}
	}

	public void addCheckItem(int id, JCheckBoxMenuItem item) {
		checkItems.put(id, item);
	}

	/** 115 (Hide Slide): whether the current slide is hidden; 46 (Task Pane): whether the side pane shows. */
	public boolean isSelected(int id) {
		if (id == 115) {
			// Reads the slide selection, whereas the status bar uses the current slide.
			Slide slide = document.getBasePane().getSlideSelection().getSelectedSlide();
			return slide != null && slide.isHidden();
		}
		if (id == 46) {
			// Checks the slide list's parent container, not the list component itself.
			return document.getBasePane().getSlideListPane().getComponent().getParent().isVisible();
		}
		JCheckBoxMenuItem item = checkItems.get(id);
		// Ids never registered read as false.
		return item != null && item.isSelected();
	}

	public void refresh() {
		// Other ids keep their own item state, and an unregistered one is skipped.
		for (int id : new int[] {46, 115}) {
			if (checkItems.containsKey(id)) {
				checkItems.get(id).setSelected(isSelected(id));
			}
		}
		Slide slide = document.getBasePane().getCurrentSlide();
		int count = document.getShowDocument().getSlideCount();
		// Master view takes precedence; otherwise the index shows 1-based, e.g. index 0 of 12
		// slides gives " Slide 1 of 12", and no slide gives a single space.
		statusBar.setText(document.getBasePane().isMasterView() ? " Slide Master"
				: slide == null ? " " : " Slide " + (slide.getSlideIndex() + 1) + " of " + count);
	}

	public FindReplaceDialog getFindReplaceDialog() {
		if (findReplaceDialog == null) {
			findReplaceDialog = new FindReplaceDialog(document);
		}
		return findReplaceDialog;
	}

	public void setRulerVisible(boolean visible) {
		ruler.setVisible(visible);
		// Revalidating lets BorderLayout give the hidden component's space to its neighbours.
		document.revalidate();
	}

	public void setVerticalRulerVisible(boolean visible) {
		verticalRuler.setVisible(visible);
		document.revalidate();
	}

	public void setStatusBarVisible(boolean visible) {
		statusBar.setVisible(visible);
		document.revalidate();
	}

	public void setFormatBarVisible(boolean visible) {
		formatBar.setVisible(visible);
		document.revalidate();
	}

	public void setShowViewPaneVisible(boolean visible) {
		showViewPane.setVisible(visible);
		document.revalidate();
	}
}
