/*
 * Shows the checker at each stop its next() reports, then tells the user in a message dialog that
 * the check is complete.
 */
package com.tf.xcom.install;

import com.tf.show.ui.dlg.ShowSpellChecker;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SpellCheckerInstaller {

	public static void run(ShowSpellChecker checker, JFrame parent) {
		while (checker.next()) {
			checker.setVisible(true);
		}
		JOptionPane.showMessageDialog(parent, "The spelling check is complete.", checker.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
}
