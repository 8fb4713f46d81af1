/*
 * Static editing commands for a slide editor: paste offsets, shape cloning and text formatting.
 * Formatting commands funnel into format. format gathers the target texts through getTexts: the
 * text box being edited, or else every text of the selected shapes, groups and tables included. It
 * then applies one attribute through edit. edit wraps all the changes in one undo step, so a
 * command that touches several shapes is undone at once. A DrawingView passed to the formatting
 * commands is cast to SlideEditorView, so it must be one.
 */
package com.tf.drawing;

import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.text.ShowTextBox;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextStyleConstants;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.text.Element;

/** The boolean flags of the first commit's calls are always true and not read. */
public final class DrawingCommands {

	/** Character attributes that are content, not formatting: clearFormatting keeps them. */
	private static final Object[] CONTENT_KEYS = {TextStyleConstants.ATTRIBUTE_MASK, TextStyleConstants.FIELD_FORMAT,
			TextStyleConstants.HYPERLINK};

	private DrawingCommands() {
	}

	/** How many offset steps away from the shape the shapes already hold a copy of it (0 = none at its place). */
	public static int getPasteOffsetCount(DrawingShape shape, ShapeList shapes, int offsetX, int offsetY,
			CoordinateConverter converter) {
		// Copies are compared in view pixels, where they appear, not in master units.
		Rectangle source = converter.getPixelBounds(shape);
		int count = 0;
		// Example: with offset (10, 10), the shape at its own place and a copy at +10,+10, steps 0
		// and 1 match and step 2 fails, giving 2. The count cap ends the loop when both offsets
		// are 0, since every step would then match.
		while (count <= shapes.getShapeCount() && holds(shapes, source, offsetX * count, offsetY * count, converter)) {
			count++;
		}
		return count;
	}

	/**
	 * True when some shape has the source's size and sits dx, dy pixels away from it.
	 */
	private static boolean holds(ShapeList shapes, Rectangle source, int dx, int dy, CoordinateConverter converter) {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			Rectangle r = converter.getPixelBounds(shapes.getShape(i));
			// a pixel of play for rounding
			if (Math.abs(r.x - source.x - dx) <= 1 && Math.abs(r.y - source.y - dy) <= 1
					&& Math.abs(r.width - source.width) <= 1 && Math.abs(r.height - source.height) <= 1) {
				return true;
			}
		}
		return false;
	}

	/** A deep copy; insert puts it on top of the view's slide. It keeps its id until ShapeUtil.updateShapeIds. */
	public static DrawingShape cloneShape(SlideEditorView view, DrawingShape shape, HashMap oldToNewIds,
			boolean insert, boolean unused1, boolean unused2) {
		DrawingShape clone = shape.copy();
		// The view's shape container must be a Slide for the insert.
		if (insert) {
			((Slide) view.getShapeContainer()).addShape(clone);
		}
		return clone;
	}

	public static void toggleBold(DrawingView view, boolean unused1, boolean unused2) {
		// Character-level, so with no selection in an editing box only the text typed next
		// changes.
		format(view, TextStyleConstants.BOLD, null, false);
	}

	public static void toggleItalic(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.ITALIC, null, false);
	}

	public static void toggleUnderline(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.UNDERLINE, null, false);
	}

	public static void toggleStrikethrough(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.STRIKETHROUGH, null, false);
	}

	public static void alignLeft(DrawingView view, boolean unused1, boolean unused2) {
		// Alignment codes are 0 left, 1 center, 2 right, 3 justify; paragraph-level, so they apply
		// even with an empty selection.
		format(view, TextStyleConstants.ALIGNMENT, 0, true);
	}

	public static void alignCenter(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.ALIGNMENT, 1, true);
	}

	public static void alignRight(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.ALIGNMENT, 2, true);
	}

	public static void alignJustify(DrawingView view, boolean unused1, boolean unused2) {
		format(view, TextStyleConstants.ALIGNMENT, 3, true);
	}

	/** The chosen face, or null when cancelled. */
	public static String changeFontFamily(DrawingView view, String currentFace, boolean unused1, boolean unused2) {
		// Offers the font families installed on this machine, with the current face preselected.
		String[] faces = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		Object face = JOptionPane.showInputDialog((Component) view, "Font:", "Font", JOptionPane.PLAIN_MESSAGE, null,
				faces, currentFace);
		if (face != null) {
			// The document stores fonts by their index in its font list, so the chosen name is
			// turned into that index.
			int index = ((SlideEditorView) view).getShowDocument().getFontList().getFontIndex((String) face);
			format(view, TextStyleConstants.LATIN_FONT, index, false);
		}
		return (String) face;
	}

	/**
	 * Sets key to value (null: the opposite of the first character's flag) on the editing text box's
	 * selection, or on all text of the selected shapes, as one undoable edit.
	 */
	public static void format(DrawingView view, Object key, Object value, boolean paragraph) {
		SlideEditorView editor = (SlideEditorView) view;
		ShowTextBox box = editor.getEditingTextBox();
		// Without an editing box the range starts at 0, and each text's full length is used
		// instead.
		int start = box == null ? 0 : box.getTextView().getSelectionStart();
		int end = box == null ? 0 : box.getTextView().getSelectionEnd();
		List<ShowTextDocument> texts = getTexts(editor);
		if (texts.isEmpty()) {
			return;
		}
		if (value == null) {
			// Example: if the first character is bold, value becomes false and bold is removed
			// from the whole range; a missing attribute counts as not set.
			value = !Boolean.TRUE.equals(texts.get(0).getCharacterElement(start).getAttributes().getAttribute(key));
		}
		TextAttributeSet attributes = new TextAttributeSet();
		attributes.addAttribute(key, value);
		// Paragraph attributes skip this branch and go through edit with a zero-length range.
		if (box != null && start == end && !paragraph) {
			// no selection: the text typed next gets the attribute
			box.getTextView().getInputAttributes().addAttributes(attributes);
			return;
		}
		edit(editor, texts, text -> {
			// Every text uses the same start: 0 with no box, or the box's selection when there is
			// one.
			int length = box == null ? text.getLength() : end - start;
			if (paragraph) {
				text.setParagraphAttributes(start, length, attributes, false);
			} else {
				text.setCharacterAttributes(start, length, attributes, false);
			}
		});
	}

	/**
	 * Walks groups and every grid position of a table depth first; the contains check keeps a text
	 * reached more than once from being listed twice.
	 */
	public static void collectTexts(DrawingShape shape, List<ShowTextDocument> texts) {
		if (shape.getTextBody() != null && !texts.contains(shape.getTextBody().getTextDocument())) {
			texts.add(shape.getTextBody().getTextDocument());
		}
		if (shape instanceof GroupShape) {
			ShapeList children = ((GroupShape) shape).getChildren();
			for (int i = 0; i < children.getShapeCount(); i++) {
				collectTexts(children.getShape(i), texts);
			}
		} else if (shape instanceof Table) {
			Table table = (Table) shape;
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					collectTexts(table.getCellShape(r, c), texts);
				}
			}
		}
	}

	/** The editing text box's text, else the selected shapes'. */
	public static List<ShowTextDocument> getTexts(SlideEditorView editor) {
		ShowTextBox box = editor.getEditingTextBox();
		List<ShowTextDocument> texts = new ArrayList<>();
		// An editing box wins: the selected shapes are ignored while text is being edited.
		if (box != null) {
			texts.add(box.getTextDocument());
		} else if (editor.getShapeContainer() != null) {
			ShapeList selected = editor.getShapeContainer().getShapeList().getSelectedShapes();
			for (int i = 0; i < selected.getShapeCount(); i++) {
				collectTexts(selected.getShape(i), texts);
			}
		}
		return texts;
	}

	/** Fields and hyperlinks stay; undoable. */
	public static void clearFormatting(DrawingView view, DrawingShape shape) {
		if (shape.getTextBody() == null) {
			return;
		}
		// One edit per call, so a single undo restores the shape's old formatting.
		edit((SlideEditorView) view, List.of(shape.getTextBody().getTextDocument()), text -> {
			for (int pos = 0; pos < text.getLength(); ) {
				Element run = text.getCharacterElement(pos);
				TextAttributeSet kept = new TextAttributeSet();
				// Gathers only the content keys this run defines, leaving every formatting
				// attribute out.
				for (Object key : CONTENT_KEYS) {
					if (run.getAttributes().isDefined(key)) {
						kept.addAttribute(key, run.getAttributes().getAttribute(key));
					}
				}
				// Clamped so the range stays inside the text when a run's end offset lies past
				// getLength().
				int end = Math.min(run.getEndOffset(), text.getLength());
				// With the replace flag set, every attribute not in kept is dropped.
				text.setCharacterAttributes(pos, end - pos, kept, true);
				pos = end;
			}
		});
	}

	/**
	 * Applies change to each text inside one beginEdit/endEdit pair, so the undo manager records
	 * them all as one step.
	 */
	private static void edit(SlideEditorView editor, List<ShowTextDocument> texts, Consumer<ShowTextDocument> change) {
		ShowUndoManager undo = editor.getOwnerPane().getOwnerDocument().getUndoManager();
		ShowTextBox box = editor.getEditingTextBox();
		undo.beginEdit();
		for (ShowTextDocument text : texts) {
			// the editing box's text reports its edits already
			boolean listen = box == null || box.getTextDocument() != text;
			if (listen) {
				text.addUndoableEditListener(undo);
			}
			change.accept(text);
			// Removing the listener right after the change keeps later edits of that text out of
			// this undo step.
			if (listen) {
				text.removeUndoableEditListener(undo);
			}
		}
		undo.endEdit();
	}
}
