/*
 * Spell-checks every text of every slide with LanguageTool for American English. The constructor
 * collects all misspellings into a queue up front. next takes the next one and shows it with its
 * suggestions; approve replaces it in its text and shifts the queued offsets of later words in
 * that text. A caller must get true from next before showing the dialog, because approve works on
 * the current word.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingCommands;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowDocument;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.text.ShowTextDocument;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.BadLocationException;

import org.languagetool.JLanguageTool;
import org.languagetool.language.AmericanEnglish;
import org.languagetool.rules.Rule;
import org.languagetool.rules.RuleMatch;
import org.languagetool.rules.spelling.SpellingCheckRule;

public class ShowSpellChecker extends ShowDialog {

	/**
	 * Holds a match's span as character offsets into its text document.
	 */
	private record Word(ShowTextDocument text, int from, int to, RuleMatch match) {
	}

	private final ShowDocument document;
	private final Deque<Word> words = new ArrayDeque<>();
	private final JLabel word = addField("Not in dictionary:", new JLabel());
	private final JComboBox<String> change = addField("Change to:", new JComboBox<>());
	private Word current;

	public ShowSpellChecker(ShowDocument document) {
		super(document.getKongWindow(), "Spelling");
		this.document = document;
		change.setEditable(true);
		JLanguageTool tool = new JLanguageTool(new AmericanEnglish());
		// Every active rule except the spelling rules is disabled, so only unknown words are
		// reported.
		for (Rule rule : tool.getAllActiveRules()) {
			if (!(rule instanceof SpellingCheckRule)) {
				tool.disableRule(rule.getId());
			}
		}
		PresentationDocument doc = document.getShowDocument();
		try {
			for (int i = 0; i < doc.getSlideCount(); i++) {
				ShapeList shapes = doc.getSlide(i).getShapeList();
				List<ShowTextDocument> texts = new ArrayList<>();
				for (int s = 0; s < shapes.getShapeCount(); s++) {
					DrawingCommands.collectTexts(shapes.getShape(s), texts);
				}
				for (ShowTextDocument text : texts) {
					for (RuleMatch match : tool.check(text.getText(0, text.getLength()))) {
						words.add(new Word(text, match.getFromPos(), match.getToPos(), match));
					}
				}
			}
		} catch (IOException | BadLocationException e) {
			ShowLog.error(e);
		}
	}

	/** False when no unknown word is left. */
	public boolean next() {
		current = words.poll();
		if (current != null) {
			word.setText(wordText());
			change.setModel(new DefaultComboBoxModel<>(current.match.getSuggestedReplacements().toArray(new String[0])));
		}
		return current != null;
	}

	private String wordText() {
		try {
			return current.text.getText(current.from, current.to - current.from);
		} catch (BadLocationException e) {
			// An offset that is no longer valid yields an empty label.
			return "";
		}
	}

	/** Changes the word, as one undoable edit; later words of the same text move with it. */
	@Override
	protected void approve() {
		String to = (String) change.getSelectedItem();
		if (to == null) {
			return;
		}
		// The undo manager is attached only for the replace, and it is removed afterwards only if
		// this method attached it.
		boolean listen = !Arrays.asList(current.text.getUndoableEditListeners()).contains(document.getUndoManager());
		if (listen) {
			current.text.addUndoableEditListener(document.getUndoManager());
		}
		document.getUndoManager().beginEdit();
		try {
			// The replacement takes the attributes of the word's first character.
			current.text.replace(current.from, current.to - current.from, to, current.text.getCharacterElement(current.from).getAttributes());
		} catch (BadLocationException e) {
			ShowLog.error(e);
		} finally {
			// Ending the edit in finally keeps the undo group closed even when the replace fails.
			document.getUndoManager().endEdit();
			if (listen) {
				current.text.removeUndoableEditListener(document.getUndoManager());
			}
		}
		// Replacing colour (6 characters) with color (5) gives shift -1, so a later word at 20 to
		// 26 moves to 19 to 25.
		int shift = to.length() - (current.to - current.from);
		Deque<Word> moved = new ArrayDeque<>();
		for (Word w : words) {
			// The comparison is by identity, so only words in the same text document object move.
			moved.add(w.text == current.text && w.from > current.from ? new Word(w.text, w.from + shift, w.to + shift, w.match) : w);
		}
		words.clear();
		words.addAll(moved);
		document.getBasePane().repaintViews();
	}
}
