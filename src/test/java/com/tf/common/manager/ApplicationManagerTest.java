package com.tf.common.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.common.kong.KongWindow;
import com.tf.show.ShowDocument;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationManagerTest {

	@TempDir
	Path dir;

	@Test
	void launchOpensAWindowShowingTheFilesSlides() throws Exception {
		String path = dir.resolve("two.pptx").toString();
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(path)) {
			show.createSlide().createTextBox().setText("First");
			show.createSlide();
			show.write(out);
		}
		SwingUtilities.invokeAndWait(() -> ApplicationManager.getInstance().launch("SHOW_EDITOR", path));
		KongWindow window = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KongWindow && frame.isVisible()) {
				window = (KongWindow) frame;
			}
		}
		ShowDocument document = (ShowDocument) window.getContentPane().getComponent(0);
		assertEquals(2, document.getShowDocument().getSlideCount());
		assertEquals(document.getShowDocument().getSlide(0), document.getBasePane().getCurrentSlide());
		SwingUtilities.invokeAndWait(window::requestClose);
	}
}
