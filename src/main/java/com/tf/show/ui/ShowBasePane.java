/*
 * Main editing pane of a show document: a toolbar above a split, with a tabbed side panel on the
 * left (slide list, custom animation) and, on the right, a card panel holding five document views
 * selected by view mode. It owns the slide selection, grid settings, text context and a pane-local
 * clipboard. SlideSelection calls selectionChanged after each select, and selectionChanged
 * refreshes the slide list, the animation list and every view, then repaints and refreshes the UI
 * state. The view mode picks the visible card and decides whether the current slide is the
 * selected layout (master view) or the selected slide.
 */
package com.tf.show.ui;

import com.tf.show.ShowDocument;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.documentview.master.MasterEditorView;
import com.tf.show.documentview.notes.NotesEditorView;
import com.tf.show.documentview.outline.OutlineEditorView;
import com.tf.show.documentview.slides.SlidesEditorView;
import com.tf.show.documentview.sorter.SorterEditorView;
import com.tf.show.ui.taskpane.xslideshow.component.AnimationList;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ShowBasePane extends JPanel {

	private final ShowDocument owner;
	private final JToolBar toolbar = new JToolBar();
	private final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private final CardLayout cards = new CardLayout();
	private final JPanel viewPanel = new JPanel(cards);
	private final SlideSelection selection = new SlideSelection(this);
	private final GridSettings gridSettings = new GridSettings();
	private final TextContext textContext = new TextContext(this);
	private final SlidesEditorView slideList;
	private final AnimationList animationList = new AnimationList();
	private final SlideEditorView slideEditorView;
	/**
	 * Indexed by view mode; each index is also the view's card name in viewPanel.
	 */
	private final DocumentView[] views;
	private int viewMode;
	/**
	 * Zoom percentage, 100 by default.
	 */
	private int zoom = 100;
	/**
	 * Pane-local clipboard, used only while no text box is being edited.
	 */
	private Transferable clipboard;

	public ShowBasePane(ShowDocument owner) {
		super(new BorderLayout());
		this.owner = owner;
		slideList = new SlidesEditorView(this);
		slideEditorView = new SlideEditorView(this);
		views = new DocumentView[] {slideEditorView, new OutlineEditorView(this), new MasterEditorView(this),
				new NotesEditorView(this), new SorterEditorView(this)};
		// The slide editor is wrapped in a scroll pane; the other views supply their own
		// components.
		viewPanel.add(new JScrollPane(slideEditorView), "0");
		for (int i = 1; i < views.length; i++) {
			viewPanel.add(views[i].getComponent(), String.valueOf(i));
		}
		toolbar.setFloatable(false);
		JTabbedPane side = new JTabbedPane();
		side.addTab("Slides", slideList.getComponent());
		side.addTab("Custom Animation", new JScrollPane(animationList));
		split.setLeftComponent(side);
		split.setRightComponent(viewPanel);
		split.setDividerLocation(220);
		add(toolbar, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
	}

	/** The selection restored by the reader, else the first slide. */
	public void refresh() {
		PresentationDocument doc = owner.getShowDocument();
		List<Slide> restored = new ArrayList<>();
		// Restored indices at or beyond the slide count are skipped; with 4 slides, indices 2 and
		// 5 restore only the third slide.
		for (Integer index : owner.getUIContainerManager().getReader().getRestoredSelection()) {
			if (index < doc.getSlideCount()) {
				restored.add(doc.getSlide(index));
			}
		}
		if (restored.isEmpty() && doc.getSlideCount() > 0) {
			restored.add(doc.getSlide(0));
		}
		// A null is not a LayoutSlide, so this clears the slide selection; each of the two select
		// calls refreshes the views.
		selection.select((LayoutSlide) null);
		selection.select(restored, restored.isEmpty() ? null : restored.get(0));
	}

	public void slidesChanged() {
		// With slides present but none selected, the first slide is selected, which refreshes
		// through SlideSelection; otherwise the views are only refreshed.
		if (selection.getSelectedSlide() == null && owner.getShowDocument().getSlideCount() > 0) {
			selection.select(owner.getShowDocument().getSlide(0));
		} else {
			selectionChanged();
		}
	}

	void selectionChanged() {
		slideList.refresh();
		animationList.setSlide(getCurrentSlide());
		for (DocumentView view : views) {
			view.refresh();
		}
		repaintViews();
		owner.getUIStateManager().refresh();
	}

	public void repaintViews() {
		slideList.getComponent().repaint();
		getCurrentView().getComponent().repaint();
		slideEditorView.revalidate();
		slideEditorView.repaint();
	}

	public ShowDocument getOwnerDocument() {
		return owner;
	}

	public int getViewMode() {
		return viewMode;
	}

	/** Shows the view of the mode: 0 normal, 1 outline, 2 slide master, 3 notes page, 4 slide sorter. */
	public void setViewMode(int mode) {
		// Entering master view with no layout selected picks the current slide's layout, or the
		// main master when there is no slide or no layout.
		if (mode == 2 && selection.getSelectedLayout() == null) {
			Slide slide = selection.getSelectedSlide();
			LayoutSlide layout = slide == null ? null : owner.getShowDocument().getLayoutOf(slide);
			selection.select(layout != null ? layout : owner.getShowDocument().getMainMaster());
		}
		viewMode = mode;
		cards.show(viewPanel, String.valueOf(mode));
		// Only the view being shown is refreshed here.
		views[mode].refresh();
		owner.getUIStateManager().refresh();
	}

	public boolean isMasterView() {
		return viewMode == 2;
	}

	/** In normal mode the slide list when it has the focus. */
	public DocumentView getCurrentView() {
		java.awt.Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Focus inside the slide list counts only in normal mode.
		if (viewMode == 0 && focus != null && SwingUtilities.isDescendingFrom(focus, slideList.getComponent())) {
			return slideList;
		}
		return views[viewMode];
	}

	/** The slide the views show: the selected layout in master view, else the current slide. */
	public Slide getCurrentSlide() {
		return isMasterView() ? selection.getSelectedLayout() : selection.getSelectedSlide();
	}

	/** The document's slides, or its masters and layouts in master view. */
	public List getSlides() {
		PresentationDocument doc = owner.getShowDocument();
		if (isMasterView()) {
			// Each call builds a new list, so callers may change it freely.
			return new ArrayList<>(doc.getLayouts());
		}
		List<Slide> slides = new ArrayList<>();
		for (int i = 0; i < doc.getSlideCount(); i++) {
			slides.add(doc.getSlide(i));
		}
		return slides;
	}

	public SlideSelection getSlideSelection() {
		return selection;
	}

	public SlidesEditorView getSlideListPane() {
		return slideList;
	}

	public SlideEditorView getSlideEditorView() {
		return slideEditorView;
	}

	public void setZoom(int percent) {
		zoom = percent;
		repaintViews();
		owner.repaint();
	}

	public int getZoom() {
		return zoom;
	}

	public void setPaneVisible(boolean visible) {
		split.getLeftComponent().setVisible(visible);
		// A divider at 0 hides the side panel; 220 restores its initial width.
		split.setDividerLocation(visible ? 220 : 0);
		split.revalidate();
	}

	/** While a text is being edited, the system clipboard, whose text Paste pastes there. */
	public Transferable getClipboardContents() {
		return getSlideEditorView().getEditingTextBox() != null ? getToolkit().getSystemClipboard().getContents(null) : clipboard;
	}

	public void setClipboardContents(Transferable contents) {
		clipboard = contents;
		// Tells the UI state that the paste condition may have changed.
		owner.getUIStateManager().update("PastableCondition");
	}

	/** While the presentation has no slide. */
	public boolean isEditingDisabled() {
		return owner.getShowDocument().getSlideCount() == 0;
	}

	public JToolBar getToolbar() {
		return toolbar;
	}

	public GridSettings getGridSettings() {
		return gridSettings;
	}

	public TextContext getTextContext() {
		return textContext;
	}
}
