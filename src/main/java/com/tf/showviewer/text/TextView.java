/*
 * Edits one ShowTextDocument in a JTextPane whose editor kit swaps the view of each text run for a
 * LabelView that builds its font from the run's attributes, the FontList and the scale. A key
 * listener calls autoCorrect on each typed whitespace or listed mark; it looks up the word ending
 * at the caret in the application's auto-correction map and replaces it in place, keeping the
 * attributes of the word's first run.
 */
package com.tf.showviewer.text;

import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.filter.binary.record.FontList;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.LabelView;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/** An editable view of a ShowTextDocument that draws the model's fonts at a scale (pixels per master unit). */
public class TextView extends JTextPane {

	/**
	 * Made once and used for every element that is not a content run, such as paragraphs.
	 */
	private static final ViewFactory STYLED = new StyledEditorKit().getViewFactory();

	private final FontList fonts;
	private final double scale;

	public TextView(ShowTextDocument document, FontList fonts, double scale) {
		this.fonts = fonts;
		this.scale = scale;
		setEditorKit(new StyledEditorKit() {
			@Override
			public ViewFactory getViewFactory() {
				return e -> AbstractDocument.ContentElementName.equals(e.getName()) ? new LabelView(e) {
					@Override
					public Font getFont() {
						return font(getAttributes());
					}
				} : STYLED.create(e);
			}
		});
		setDocument(document);
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				if (Character.isWhitespace(e.getKeyChar()) || ".,;:!?".indexOf(e.getKeyChar()) >= 0) {
					autoCorrect();
				}
			}
		});
	}

	/** Replaces the word before the caret, which a typed space or mark ends, by its auto-correction. */
	private void autoCorrect() {
		try {
			// \S+$ takes the non-whitespace at the very end of the text before the caret; with the
			// caret after "Helo wrld" it matches "wrld" at offset 5.
			Matcher word = Pattern.compile("\\S+$").matcher(getText(0, getCaretPosition()));
			String correction = word.find() ? ShowApplication.getInstance().getOptions().getAutoCorrections().get(word.group()) : null;
			if (correction != null) {
				ShowTextDocument text = (ShowTextDocument) getDocument();
				text.replace(word.start(), word.group().length(), correction, text.getCharacterElement(word.start()).getAttributes());
			}
		} catch (BadLocationException e) {
			ShowLog.error(e);
		}
	}

	private Font font(AttributeSet a) {
		// Without a FontList, or when it gives no name for the index, Font.SANS_SERIF is used
		// below.
		String name = fonts == null ? null : fonts.getFontName(TextStyleConstants.getLatinFont(a));
		// The font is built at size 1 and derived to a float size so fractions survive: 18 points
		// at scale 0.125 give 18 * 8 * 0.125 = 18 pixels.
		int style = (TextStyleConstants.isBold(a) ? Font.BOLD : 0) | (TextStyleConstants.isItalic(a) ? Font.ITALIC : 0);
		// font points are 8 master units
		return new Font(name == null ? Font.SANS_SERIF : name, style, 1)
				.deriveFont((float) (TextStyleConstants.getFontSize(a) * 8 * scale));
	}

	/** The caret's cursor, which knows the attributes typed text gets. */
	@Override
	public TextCursor getCursor() {
		return new TextCursor();
	}

	public Caret getSelection() {
		return getCaret();
	}

	public class TextCursor extends Cursor {

		TextCursor() {
			super(TEXT_CURSOR);
		}

		public TextAttributeSet getFontAttributes() {
			return new TextAttributeSet(getInputAttributes());
		}
	}
}
