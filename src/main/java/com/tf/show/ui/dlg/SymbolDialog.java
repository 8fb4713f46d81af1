/*
 * Picks one character from a list rendered in a chosen font and, on OK, types it into the text box
 * being edited. The last chosen font name and symbol are kept in static fields, so they outlive
 * the dialog and are shared by all instances.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.show.text.ShowTextBox;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JList;

public class SymbolDialog extends ShowDialog {

	private static String lastFontName;
	/**
	 * This stays -1 until a symbol is first chosen.
	 */
	private static int lastSymbol = -1;

	private final ShowDocument document;
	private final JList<Character> symbols = addField("Symbol:", new JList<>());
	private String fontName;

	public SymbolDialog(ShowDocument document, int mode) {
		super(document.getKongWindow(), "Symbol");
		this.document = document;
		Vector<Character> chars = new Vector<>();
		// The list covers 32 to 126, then jumps to 160 to 255, skipping 127 to 159: 95 plus 96
		// gives 191 characters.
		for (char c = 32; c < 256; c = c == 126 ? 160 : (char) (c + 1)) {
			chars.add(c);
		}
		symbols.setListData(chars);
		symbols.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		symbols.setVisibleRowCount(12);
		symbols.setFixedCellWidth(28);
	}

	public static String getLastFontName() {
		return lastFontName;
	}

	public static int getLastSymbol() {
		return lastSymbol;
	}

	public void setFont(String fontName, int symbol) {
		setFontFamily(fontName);
		// Selects the symbol and scrolls to it if the list holds it.
		symbols.setSelectedValue((char) symbol, true);
	}

	public void setFontFamily(String fontName) {
		this.fontName = fontName;
		symbols.setFont(new Font(fontName, Font.PLAIN, 16));
	}

	/** Nothing listens to the dialog: it types its symbol itself on OK. */
	public void register(SymbolDialog dialog) {
	}

	public void unregister(SymbolDialog dialog) {
	}

	@Override
	protected void approve() {
		Character symbol = symbols.getSelectedValue();
		ShowTextBox box = document.getBasePane().getSlideEditorView().getEditingTextBox();
		if (symbol != null) {
			// The choice is recorded even when no text box is being edited; fontName stays null
			// unless a font was set.
			lastFontName = fontName;
			lastSymbol = symbol;
			if (box != null) {
				box.getTextView().replaceSelection(symbol.toString());
			}
		}
	}
}
