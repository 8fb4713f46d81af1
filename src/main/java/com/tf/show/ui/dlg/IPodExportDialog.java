/*
 * Writes the whole presentation to an MP4 video with the jcodec sequence encoder. Each slide is
 * painted on white into a 320-pixel-wide image and encoded as five frames at one frame per second,
 * so each slide shows for five seconds.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowDocument;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jcodec.api.awt.AWTSequenceEncoder;

public class IPodExportDialog extends ShowDialog {

	private final ShowDocument document;
	private final JTextField file;

	public IPodExportDialog(ShowDocument document) {
		super(document.getKongWindow(), "Export to iPod");
		this.document = document;
		// The suggested path is the presentation's path with a trailing .ppt or .pptx removed and
		// .mp4 added, so deck.pptx becomes deck.mp4.
		file = addField("File:", new JTextField(document.getShowDocument().getFilePath().replaceFirst("\\.pptx?$", "") + ".mp4", 30));
	}

	@Override
	protected void approve() {
		try {
			PresentationDocument doc = document.getShowDocument();
			Dimension size = doc.getSlideSize();
			double scale = 320.0 / size.width;
			AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(new File(file.getText()), 1);
			for (int i = 0; i < doc.getSlideCount(); i++) {
				// Clearing the low bit rounds the height down to an even number, as H.264 video
				// needs. A 5760 by 4320 slide gives scale 320/5760 and height 240.
				BufferedImage image = new BufferedImage(320, (int) (size.height * scale) & ~1, BufferedImage.TYPE_3BYTE_BGR);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				ShapeImageRenderer.paintSlide(g, doc.getSlide(i), scale);
				g.dispose();
				for (int second = 0; second < 5; second++) {
					encoder.encodeImage(image);
				}
			}
			encoder.finish();
		} catch (IOException | RuntimeException e) {
			ShowLog.error(e);
			JOptionPane.showMessageDialog(getOwner(), "Cannot export: " + e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
