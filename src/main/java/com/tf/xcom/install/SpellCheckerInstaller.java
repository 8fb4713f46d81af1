package com.tf.xcom.install;

import com.tf.show.ui.dlg.ShowSpellChecker;

import javax.swing.JFrame;

/**
 * Starts the spell checker (minimal: shows its dialog, which is owned by the document's window).
 */
public class SpellCheckerInstaller {

	public static void run(ShowSpellChecker checker, JFrame parent) {
		checker.setVisible(true);
	}
}
