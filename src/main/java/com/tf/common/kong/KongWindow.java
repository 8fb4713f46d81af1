/*
 * A 1024 by 768 frame holding one component, whose close button asks the document controller
 * before disposing the window.
 */
package com.tf.common.kong;

import com.tf.show.ShowDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class KongWindow extends JFrame {

	public KongWindow(String title, Component content) {
		super(title);
		// Closing does nothing by itself; windowClosing routes it through requestClose, so a
		// refusal keeps the window open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				requestClose();
			}
		});
		getContentPane().add(content, BorderLayout.CENTER);
		setSize(1024, 768);
		setLocationByPlatform(true);
	}

	/** Asks to save a changed presentation first; Cancel keeps the window. */
	public void requestClose() {
		// The content must be a ShowDocument added first, as the constructor does.
		ShowDocument document = (ShowDocument) getContentPane().getComponent(0);
		if (document.getDocumentController().confirmClose(document, 0)) {
			dispose();
		}
	}

	public Window getDialogOwner() {
		return this;
	}
}
