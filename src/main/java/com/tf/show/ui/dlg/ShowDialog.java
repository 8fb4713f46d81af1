/*
 * Base class of the modal dialogs. Subclasses add labelled fields to a grid and override approve
 * to apply them; callers show the dialog and then read isApproved. OK sets the flag, runs approve
 * and disposes the dialog, while Cancel only disposes it.
 */
package com.tf.show.ui.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShowDialog extends JDialog {

	/**
	 * The panel is created in this class's initializer, so subclass field initializers can already
	 * call addField.
	 */
	private final JPanel fields = new JPanel(new GridBagLayout());
	private boolean approved;

	public ShowDialog(Window owner, String title) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			approved = true;
			approve();
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	protected <T extends JComponent> T addField(String label, T field) {
		GridBagConstraints c = new GridBagConstraints();
		// Each row holds a label and a field, so the component count divided by two is the next
		// row: after two fields, four components give row 2.
		c.gridy = fields.getComponentCount() / 2;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		fields.add(new JLabel(label), c);
		// The layout copies constraints on add, so changing c here affects only the field.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		fields.add(field, c);
		return field;
	}

	protected void approve() {
	}

	public boolean isApproved() {
		return approved;
	}

	/** Showing a dialog that was not packed packs it and centres it on its owner. */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// A dialog shown again starts unapproved. After dispose it is no longer displayable,
			// so it is packed and centred anew.
			approved = false;
			if (!isDisplayable()) {
				pack();
				setLocationRelativeTo(getOwner());
			}
		}
		super.setVisible(visible);
	}
}
