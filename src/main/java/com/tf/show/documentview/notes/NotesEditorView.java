/*
 * Shows the selected slide as a picture 360 pixels wide above a text pane that edits its notes.
 * refresh acts only in view mode 3. It gives a slide without notes an empty notes document, and
 * swaps that document into the text pane while moving the undo listener onto it. The pane is
 * editable only when a slide is selected and editing is not disabled.
 */
package com.tf.show.documentview.notes;

import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;
import com.tf.showviewer.text.ShowTextDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class NotesEditorView extends JPanel implements DocumentView {

	private static final int SLIDE_WIDTH = 360;

	private final ShowBasePane pane;
	private final JTextPane notes = new JTextPane();

	public NotesEditorView(ShowBasePane pane) {
		super(new BorderLayout());
		this.pane = pane;
		add(new JComponent() {
			@Override
			public Dimension getPreferredSize() {
				Dimension size = pane.getOwnerDocument().getShowDocument().getSlideSize();
				// The height keeps the slide's aspect ratio: a 4:3 slide gives 360 x 270, plus 24
				// for the 12-pixel gaps above and below.
				return new Dimension(SLIDE_WIDTH, SLIDE_WIDTH * size.height / size.width + 24);
			}

			@Override
			protected void paintComponent(Graphics g) {
				Slide slide = pane.getSlideSelection().getSelectedSlide();
				if (slide != null) {
					Graphics2D g2 = (Graphics2D) g.create();
					Dimension size = slide.getDocument().getSlideSize();
					int x = (getWidth() - SLIDE_WIDTH) / 2;
					g2.translate(x, 12);
					// The scale is 360 over the slide width in master units, so the picture is 360
					// pixels wide whatever the zoom.
					ShapeImageRenderer.paintSlide(g2, slide, (double) SLIDE_WIDTH / size.width);
					g2.setColor(Color.GRAY);
					// The frame is drawn one pixel outside the picture on every side.
					g2.drawRect(-1, -1, SLIDE_WIDTH + 1, SLIDE_WIDTH * size.height / size.width + 1);
					g2.dispose();
				}
			}
		}, BorderLayout.NORTH);
		add(new JScrollPane(notes), BorderLayout.CENTER);
	}

	/** A slide without notes gets an empty notes text. */
	@Override
	public void refresh() {
		if (pane.getViewMode() != 3) {
			return;
		}
		Slide slide = pane.getSlideSelection().getSelectedSlide();
		if (slide != null && slide.getNotes() == null) {
			slide.setNotes(new ShowTextDocument());
		}
		// With no slide selected, a throwaway empty document is shown and cannot be edited.
		ShowTextDocument text = slide == null ? new ShowTextDocument() : slide.getNotes();
		// The comparison is by identity, so the listener moves only when a different document
		// comes in and never listens twice to the same notes.
		if (notes.getDocument() != text) {
			// the notes' edits are undoable
			notes.getDocument().removeUndoableEditListener(pane.getOwnerDocument().getUndoManager());
			text.addUndoableEditListener(pane.getOwnerDocument().getUndoManager());
			notes.setDocument(text);
		}
		notes.setEditable(slide != null && !pane.isEditingDisabled());
		repaint();
	}

	@Override
	public void requestFocus() {
		notes.requestFocus();
	}
}
