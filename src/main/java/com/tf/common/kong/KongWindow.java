package com.tf.common.kong;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class KongWindow extends JFrame {

	public KongWindow(String title, Component content) {
		super(title);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().add(content, BorderLayout.CENTER);
		setSize(1024, 768);
		setLocationByPlatform(true);
	}

	public void requestClose() {
		dispose();
	}

	public Window getDialogOwner() {
		return this;
	}
}
