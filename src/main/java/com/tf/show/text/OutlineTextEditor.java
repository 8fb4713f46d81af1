/*
 * Builds an editable outline of the whole presentation in a text pane and keeps it in step with
 * the slides' own text. For each slide, load copies the paragraphs of its title placeholders, then
 * those of its body placeholders unless only titles are shown, and tags each outline paragraph
 * with its slide and shape. Typing in the outline goes through changed to writeBack, which patches
 * each shape's text as one undoable edit. A change to a shape's text made elsewhere queues one
 * reload on the event thread. The writing and reloading flags stop these two directions from
 * feeding back into each other.
 */
package com.tf.show.text;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.show.ui.ShowBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.outlinetext.OutlinePosition;
import com.tf.showviewer.util.PlaceholderUtils;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class OutlineTextEditor extends JTextPane {

	private final ShowBasePane pane;
	/**
	 * Shapes whose text appears in the outline, in outline order; load registers the shared
	 * listener on each one's text and removes it before clearing the list.
	 */
	private final List<DrawingShape> shapes = new ArrayList<>();
	/**
	 * Shared by the outline document and every listed shape's text; changed tells the two apart by
	 * the event's document, and attribute-only changes are ignored.
	 */
	private final DocumentListener listener = new DocumentListener() {
		@Override
		public void insertUpdate(DocumentEvent e) {
			changed(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			changed(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
		}
	};
	/**
	 * Kept so that the deferred reload in changed rebuilds with the same options.
	 */
	private boolean titlesOnly;
	private boolean formatting;
	/**
	 * True while writeBack edits the shapes' text, so that those edits neither rebuild the outline
	 * nor queue a reload.
	 */
	private boolean writing;
	/**
	 * True while a reload is queued, so that a burst of shape edits queues only one.
	 */
	private boolean reloading;

	public OutlineTextEditor(ShowBasePane pane) {
		this.pane = pane;
		setMargin(new Insets(6, 12, 6, 6));
	}

	public void load(boolean titlesOnly, boolean formatting) {
		if (writing) {
			return;
		}
		this.titlesOnly = titlesOnly;
		this.formatting = formatting;
		// Detaches from the previous shapes first; otherwise their later edits would still queue
		// reloads.
		for (DrawingShape shape : shapes) {
			text(shape).removeDocumentListener(listener);
		}
		shapes.clear();
		DefaultStyledDocument outline = new DefaultStyledDocument();
		PresentationDocument doc = pane.getOwnerDocument().getShowDocument();
		try {
			for (int i = 0; i < doc.getSlideCount(); i++) {
				Slide slide = doc.getSlide(i);
				ShapeList all = slide.getShapeList();
				// Shape count before this slide, used to tell whether the slide contributed any
				// text.
				int before = shapes.size();
				// the title placeholders' text, then (unless collapsed) the body placeholders'
				for (int kind = 1; kind <= (titlesOnly ? 1 : 2); kind++) {
					for (int s = 0; s < all.getShapeCount(); s++) {
						DrawingShape shape = all.getShape(s);
						if (kind(shape) == kind) {
							shapes.add(shape);
							text(shape).addDocumentListener(listener);
							Element root = text(shape).getDefaultRootElement();
							for (int p = 0; p < root.getElementCount(); p++) {
								addParagraph(outline, slide, shape, root.getElement(p));
							}
						}
					}
				}
				// A slide without title or body text still gets one empty line tagged with it, so
				// every slide has a place in the outline.
				if (shapes.size() == before) {
					addParagraph(outline, slide, null, null);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		// The caret keeps its offset, clamped to the new length; for example, a caret at 120 in an
		// outline rebuilt to 80 characters lands at 80.
		int caret = getCaretPosition();
		setDocument(outline);
		// Attached only after the outline is built, so building it triggers no writeBack.
		outline.addDocumentListener(listener);
		setCaretPosition(Math.min(caret, outline.getLength()));
		setEditable(!pane.isEditingDisabled());
	}

	public StyledDocument getOutlineDocument() {
		return getStyledDocument();
	}

	public void deleteSelection() {
		replaceSelection("");
	}

	public void insertText(String text) {
		replaceSelection(text);
	}

	/** 1 title, 2 body, 0 no outline text (PPT placeholder codes). */
	private static int kind(DrawingShape shape) {
		if (shape.getTextBody() == null) {
			return 0;
		}
		return switch (PlaceholderUtils.getPlaceholderType(shape)) {
			case 13, 15, 17 -> 1;
			case 14, 16, 18, 19 -> 2;
			default -> 0;
		};
	}

	private static ShowTextDocument text(DrawingShape shape) {
		return shape.getTextBody().getTextDocument();
	}

	/** A null shape adds an empty line standing for the slide. */
	private void addParagraph(DefaultStyledDocument outline, Slide slide, DrawingShape shape, Element paragraph)
			throws BadLocationException {
		// Once the first paragraph carries a slide tag, something has already been added, so a
		// newline is needed to start a new paragraph; the very first addition uses the document's
		// initial empty paragraph.
		if (outline.getDefaultRootElement().getElement(0).getAttributes().isDefined(OutlinePosition.SLIDE)) {
			outline.insertString(outline.getLength(), "\n", null);
		}
		int start = outline.getLength();
		boolean title = shape == null || kind(shape) == 1;
		for (int i = 0; paragraph != null && i < paragraph.getElementCount(); i++) {
			Element run = paragraph.getElement(i);
			String text = text(shape).getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
			SimpleAttributeSet a = new SimpleAttributeSet();
			// With formatting on, the run's attributes are copied, its font index is turned into a
			// family name through the slide document's font list, and its colour is resolved
			// against the shape; otherwise titles get bold 15-point text and body text gets
			// 13-point text.
			if (formatting) {
				a.addAttributes(run.getAttributes());
				String font = slide.getDocument().getFontList().getFontName(TextStyleConstants.getLatinFont(a));
				if (font != null) {
					StyleConstants.setFontFamily(a, font);
				}
				StyleConstants.setForeground(a, new DrawingColor(TextStyleConstants.getColor(a)).resolve(shape));
			} else {
				StyleConstants.setBold(a, title);
				StyleConstants.setFontSize(a, title ? 15 : 13);
			}
			// The newline that ends the source paragraph is stripped, so each source paragraph
			// stays on one outline line.
			outline.insertString(outline.getLength(), text.replace("\n", ""), a);
		}
		SimpleAttributeSet p = new SimpleAttributeSet();
		p.addAttribute(OutlinePosition.SLIDE, slide);
		if (shape != null) {
			p.addAttribute(OutlinePosition.SHAPE, shape);
		}
		int depth = paragraph == null ? 0 : TextStyleConstants.getDepth(paragraph.getAttributes());
		// Titles are not indented; body text gets 24 plus 20 per depth, so depth 2 gives 64.
		StyleConstants.setLeftIndent(p, title ? 0 : 24 + 20 * depth);
		StyleConstants.setSpaceAbove(p, title ? 8 : 0);
		// A zero length applies the attributes to the paragraph that holds start, and replace mode
		// leaves that paragraph with only these attributes.
		outline.setParagraphAttributes(start, 0, p, true);
	}

	private void changed(DocumentEvent e) {
		if (e.getDocument() == getDocument()) {
			writeBack();
		} else if (!writing && !reloading) {
			// a shape's text changed elsewhere: show it once that change is done
			reloading = true;
			// Deferred until the current change has finished, then the whole outline is rebuilt.
			SwingUtilities.invokeLater(() -> {
				reloading = false;
				load(titlesOnly, formatting);
			});
		}
	}

	/** Changes only the part of each shape's text that differs. */
	private void writeBack() {
		// Every shape is seeded with null, so a shape whose lines were all deleted is written back
		// as empty text; the linked map keeps outline order.
		Map<DrawingShape, String> texts = new LinkedHashMap<>();
		for (DrawingShape shape : shapes) {
			texts.put(shape, null);
		}
		Element root = getDocument().getDefaultRootElement();
		ShowUndoManager undo = pane.getOwnerDocument().getUndoManager();
		writing = true;
		undo.beginEdit();
		try {
			for (int i = 0; i < root.getElementCount(); i++) {
				Element p = root.getElement(i);
				// Lines without a shape tag, such as the empty line standing for a slide, are not
				// written anywhere.
				DrawingShape shape = (DrawingShape) p.getAttributes().getAttribute(OutlinePosition.SHAPE);
				if (shape != null) {
					// Minus one drops the paragraph's closing newline.
					String line = getDocument().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset() - 1);
					texts.merge(shape, line, (a, b) -> a + "\n" + b);
				}
			}
			for (Map.Entry<DrawingShape, String> e : texts.entrySet()) {
				ShowTextDocument text = text(e.getKey());
				String now = e.getValue() == null ? "" : e.getValue();
				String old = text.getText(0, text.getLength());
				// Finds the common prefix and suffix; the suffix is limited to n - start so that
				// it never overlaps the prefix. For old "abcd" and new "abXcd": start is 2, end is
				// 2, nothing is removed and "X" is inserted at 2.
				int start = 0;
				int end = 0;
				int n = Math.min(old.length(), now.length());
				while (start < n && old.charAt(start) == now.charAt(start)) {
					start++;
				}
				while (end < n - start && old.charAt(old.length() - 1 - end) == now.charAt(now.length() - 1 - end)) {
					end++;
				}
				// Inserted text takes the attributes of the character just before the change, or
				// of the first character when the change begins at 0.
				AttributeSet a = text.getCharacterElement(Math.max(0, start - 1)).getAttributes().copyAttributes();
				// the shape's text edits are undoable (an editing text box of the shape records them already)
				boolean record = !Arrays.asList(text.getUndoableEditListeners()).contains(undo);
				if (record) {
					text.addUndoableEditListener(undo);
				}
				// The middle part of the old text that differs is removed first, then the
				// differing middle of the new text is inserted at the same offset.
				if (start + end < old.length()) {
					text.remove(start, old.length() - end - start);
				}
				if (start + end < now.length()) {
					text.insertString(start, now.substring(start, now.length() - end), a);
				}
				if (record) {
					text.removeUndoableEditListener(undo);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			undo.endEdit();
			writing = false;
		}
		pane.repaintViews();
	}
}
