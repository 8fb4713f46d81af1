package com.tf.common.dlg;

import com.tf.show.ui.dlg.ShowDialog;

import java.awt.Frame;
import java.util.Locale;

import javax.swing.JTextField;

/** Asks for plain text or a font size such as "18pt". */
public class InputValueDialog extends ShowDialog {

	private final JTextField value = addField("Value:", new JTextField(24));

	private InputValueDialog(Frame owner) {
		super(owner, "Input Value");
	}

	public static InputValueDialog create(Frame owner, Locale locale, int mode) {
		InputValueDialog dialog = new InputValueDialog(owner);
		dialog.setVisible(true);
		return dialog;
	}

	public String getText() {
		return value.getText();
	}

	/** 0 for OK, 1 when cancelled. */
	public int getResult() {
		return isApproved() ? 0 : 1;
	}

	/** A number followed by "pt". */
	public boolean isFontSizeInput() {
		return getFontSizeText().matches("\\d+(\\.\\d+)?\\s*pt");
	}

	public String getFontSizeText() {
		return value.getText().trim();
	}
}
