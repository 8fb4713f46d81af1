package com.tf.show;

import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * One open presentation in the editor: the model and the pane that shows it.
 */
public class ShowDocument extends JPanel implements IShowApplication, Kong {

	private final ShowBasePane basePane;
	private PresentationDocument showDocument;

	public ShowDocument(PresentationDocument document, String path) {
		super(new BorderLayout());
		showDocument = document;
		basePane = new ShowBasePane(this);
		add(basePane, BorderLayout.CENTER);
	}

	/** A new presentation: one master and one blank slide. */
	public static PresentationDocument createNewDocument() {
		PresentationDocument doc = new PresentationDocument();
		MasterSlide master = new MasterSlide();
		master.setDocument(doc);
		doc.getLayouts().add(master);
		doc.addSlide(new Slide());
		return doc;
	}

	public PresentationDocument getShowDocument() {
		return showDocument;
	}

	public void setShowDocument(PresentationDocument document) {
		showDocument = document;
		basePane.refresh();
	}

	public ShowBasePane getBasePane() {
		return basePane;
	}

	public ShowBasePane getIBasePane() {
		return basePane;
	}

	public KongWindow getKongWindow() {
		return (KongWindow) SwingUtilities.getWindowAncestor(this);
	}
}
