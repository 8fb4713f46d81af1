/*
 * Carries out document-level edits for one open ShowDocument: inserting, removing and reordering
 * slides, with each change followed by slidesChanged on the base pane. It also copies image and
 * media resources between documents and asks whether to save before a close. moveSlides keeps a
 * snapshot of the slide order before each move, and getOrderBeforeMove hands it out. The saved and
 * loaded flags are set by callers.
 */
package com.tf.show.common;

import com.tf.common.imageutil.ImageData;
import com.tf.common.manager.ApplicationManager;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowDocument;
import com.tf.show.action.file.SaveAction;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.documentview.DocumentView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

public class ShowDocumentController {

	private final ShowDocument document;
	private final List<Slide> orderBeforeMove = new ArrayList<>();
	private boolean saved;
	private boolean loaded;

	public ShowDocumentController(ShowDocument document) {
		this.document = document;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public DocumentProperties getDocumentProperties() {
		return document.getShowDocument().getDocumentProperties();
	}

	public DocumentView getView() {
		return document.getBasePane().getCurrentView();
	}

	/** Puts the slide (a layout: among the layouts) at the index. */
	public void insertSlide(Slide slide, int index) {
		document.getShowDocument().addSlide(index, slide);
		document.getBasePane().slidesChanged();
	}

	public void removeSlide(Slide slide) {
		document.getShowDocument().removeSlide(slide);
		document.getBasePane().slidesChanged();
	}

	/** Moves each slide (a Slide or an Integer slide index) to its index after the move. */
	public void moveSlides(ArrayList slides, ArrayList destIndices) {
		PresentationDocument doc = document.getShowDocument();
		// The snapshot is taken before any slide is removed, so it holds the full original order.
		orderBeforeMove.clear();
		List<Slide> moving = new ArrayList<>();
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < doc.getSlideCount(); i++) {
			orderBeforeMove.add(doc.getSlide(i));
		}
		for (int i = 0; i < slides.size(); i++) {
			// Integer entries are resolved to slides here, before any removal shifts the indices.
			moving.add(slides.get(i) instanceof Integer ? doc.getSlide((Integer) slides.get(i)) : (Slide) slides.get(i));
			order.add(i);
		}
		// All moving slides leave first, and then each destination counts positions in the
		// shrunken list plus the slides already re-added. For example, with A B C D, moving B to 3
		// and A to 0 leaves C D, then A at 0 gives A C D, and B at 3 gives A C D B.
		moving.forEach(doc::removeSlide);
		// the lowest destination first, so that each lands at its index
		order.sort(Comparator.comparingInt(i -> (Integer) destIndices.get(i)));
		for (int i : order) {
			doc.addSlide((Integer) destIndices.get(i), moving.get(i));
		}
		document.getBasePane().slidesChanged();
	}

	public List<Slide> getOrderBeforeMove() {
		// A copy is returned, so callers cannot change the stored snapshot.
		return new ArrayList<>(orderBeforeMove);
	}

	public void copySlideResources(List slides, PresentationDocument source, PresentationDocument dest) {
		// The loop stops at once when source and dest are the same document, so nothing is copied
		// in that case.
		for (int s = 0; s < slides.size() && source != dest; s++) {
			ShapeList shapes = ShapeUtil.flatten(((Slide) slides.get(s)).getShapeList(), false);
			for (int i = 0; i < shapes.getShapeCount(); i++) {
				DrawingShape shape = shapes.getShape(i);
				// Image ids belong to one document's image store, so the image is added to dest
				// and the shape is pointed at the id that dest returns.
				ImageData image = shape.getBlipFormat() == null ? null : source.getImageStore().getImage(shape.getBlipFormat().getImageId());
				if (image != null) {
					shape.getBlipFormat().setImageId(dest.getImageStore().addImage(image));
				}
				if (shape instanceof MediaShape) {
					MediaShape media = (MediaShape) shape;
					// In the same way, a media shape's index is replaced by the index that dest
					// gives the copied external object.
					media.setMediaIndex(dest.addExternalObject(source.getExternalObject(media.getMediaIndex())));
				}
			}
		}
	}

	/** A shape of the slide changed (4: a media shape was inserted). */
	public void fireShapeChanged(Slide slide, MediaShape shape, int changeType) {
		// Only the views are repainted; the slide, the shape and the change type do not alter what
		// happens.
		document.getBasePane().repaintViews();
	}

	/** True when the document is unmodified, or saved (Yes) or dropped (No) on asking; false on Cancel. */
	public boolean confirmClose(ShowDocument doc, int mode) {
		if (!doc.getUndoManager().isModified()) {
			return true;
		}
		int answer = JOptionPane.showConfirmDialog(doc, "Save the changes?", "Show", JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// Save tells a failure itself
			new SaveAction().actionPerformed(new ActionEvent(doc, ActionEvent.ACTION_PERFORMED, null));
			// Success is judged by the modified flag, which saveAs clears only after a write; a
			// cancelled file chooser or a failed write leaves it set, so this returns false.
			return !doc.getUndoManager().isModified();
		}
		// Cancel, or closing the dialog, gives false.
		return answer == JOptionPane.NO_OPTION;
	}

	public void openDocument(String folderPath, String fileName) {
		// The folder path and the name are joined as they are, so the folder path must end with a
		// separator.
		ApplicationManager.getInstance().launch("SHOW_EDITOR", folderPath + fileName);
	}
}
