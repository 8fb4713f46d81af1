/*
 * Prints every slide of the document on its own page once the user accepts the print dialog, each
 * scaled to fit the printable area and centred in it; a PrinterException from printing goes to the
 * log.
 */
package com.tf.showviewer;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class PrintHandler {

	public static void print(ShowDocument document) {
		PresentationDocument doc = document.getShowDocument();
		Dimension size = doc.getSlideSize();
		// the PostScript printer draws text as shapes in the screen's font, not in a substitute with its spacing
		System.setProperty("sun.java2d.print.shapetext", "true");
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat page = job.defaultPage();
		// Wide slides print landscape; square or tall ones print portrait.
		page.setOrientation(size.width > size.height ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		job.setPrintable((g, format, index) -> {
			// Returning NO_SUCH_PAGE past the last slide ends the job.
			if (index >= doc.getSlideCount()) {
				return Printable.NO_SUCH_PAGE;
			}
			// Example: a 720x540 slide on a 468x648 area gives scale min(0.65, 1.2) = 0.65 and a
			// height of 351, so the slide is moved down by (648-351)/2 = 148.5.
			double scale = Math.min(format.getImageableWidth() / size.width, format.getImageableHeight() / size.height);
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(format.getImageableX() + (format.getImageableWidth() - size.width * scale) / 2,
					format.getImageableY() + (format.getImageableHeight() - size.height * scale) / 2);
			ShapeImageRenderer.paintSlide(g2, doc.getSlide(index), scale);
			return Printable.PAGE_EXISTS;
		}, page);
		try {
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException e) {
			ShowLog.error(e);
		}
	}
}
