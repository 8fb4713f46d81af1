/*
 * Writes a pptx with Apache POI whose slide timing XML holds a main and an interactive sequence,
 * loads it with DocumentLoader and checks the effects read back: start types, target shapes and
 * trigger shape. It then appends a media-call effect for a sound shape and renders AnimationList
 * cells, checking their heights and tooltips. Finally it calls the private getMediaName by
 * reflection, once with the renderer at its earlier size and once at 9 pixels wide.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.filter.slidetiming.AnimationEffect;
import com.tf.showviewer.filter.slidetiming.AnimationEffect.StartType;
import com.tf.showviewer.filter.slidetiming.type.AnimationType;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.mediasupport.MediaType;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComponent;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideTiming;

class AnimationListTest {

	/**
	 * Wraps effects in a sequence node of the given type, with cond placed before the child list
	 * so it can carry a start condition.
	 */
	static String seq(String type, String cond, String effects) {
		return "<p:seq><p:cTn nodeType='" + type + "'>" + cond + "<p:childTnLst>" + effects + "</p:childTnLst></p:cTn></p:seq>";
	}

	/**
	 * One effect with preset 10 whose set behavior targets the shape with the given spid.
	 */
	static String effect(String cls, String node, int spid) {
		return "<p:par><p:cTn presetID='10' presetClass='" + cls + "' nodeType='" + node + "'><p:childTnLst><p:set><p:cBhvr>"
				+ "<p:tgtEl><p:spTgt spid='" + spid + "'/></p:tgtEl></p:cBhvr></p:set></p:childTnLst></p:cTn></p:par>";
	}

	@Test
	void readsAndRendersEffects(@TempDir Path dir) throws Exception {
		String file = dir.resolve("a.pptx").toString();
		XMLSlideShow show = new XMLSlideShow();
		var s = show.createSlide();
		int a = s.createAutoShape().getShapeId(), b = s.createAutoShape().getShapeId();
		// Main sequence: a enters on click, b exits with previous. Interactive sequence: clicking
		// b starts an emphasis on a, so b becomes that effect's trigger.
		s.getXmlObject().setTiming(CTSlideTiming.Factory.parse("<p:timing xmlns:p='http://schemas.openxmlformats.org/"
				+ "presentationml/2006/main'><p:tnLst><p:par><p:cTn><p:childTnLst>"
				+ seq("mainSeq", "", effect("entr", "clickEffect", a) + effect("exit", "withEffect", b))
				+ seq("interactiveSeq", "<p:stCondLst><p:cond><p:tgtEl><p:spTgt spid='" + b + "'/></p:tgtEl></p:cond></p:stCondLst>",
						effect("emph", "clickEffect", a)) + "</p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>"));
		show.write(new FileOutputStream(file));
		var slide = DocumentLoader.openDocument(file).getSlide(0);
		var e = slide.getEffects();
		assertEquals(StartType.Click, e.get(0).getStartType());
		assertEquals(StartType.WithPrevious, e.get(1).getStartType());
		// The first effect has no trigger, so it prints as null.
		assertEquals(a + " " + b + " null " + b, e.get(0).getShape().getShapeId() + " " + e.get(1).getShape().getShapeId()
				+ " " + e.get(0).getTriggerShape() + " " + e.get(2).getTriggerShape().getShapeId());

		// An empty s.wav is enough; only its name is checked later.
		MediaShape sound = MediaSupport.createMediaShape(slide.getDocument(), MediaType.Sound, Files.createFile(dir.resolve("s.wav")).toString());
		slide.addShape(sound);
		e.add(new AnimationEffect(StartType.Click, AnimationType.MediaCall, 1, sound, null));
		AnimationList list = new AnimationList();
		list.setSize(240, 200);
		list.setSlide(slide);
		for (int i = 0; i < 3; i++) {
			// Each cell is painted once at 9 by 40 before its preferred size is taken; the two
			// main-sequence cells measure 23 high, the triggered one 40.
			JComponent cell = (JComponent) list.getCellRenderer().getListCellRendererComponent(list,
					list.getModel().getElementAt(i), i, i == 0, false);
			cell.setSize(9, 40);
			cell.paint(new BufferedImage(9, 40, 1).createGraphics());
			cell.setSize(cell.getPreferredSize());
			assertEquals(i == 2 ? 40 : 23, cell.getHeight());
			cell.paint(new BufferedImage(240, 40, BufferedImage.TYPE_INT_RGB).createGraphics());
			String tip = cell.getToolTipText();
			// Tooltips carry the start label and the shape name: the second effect is With
			// Previous, the others On Click.
			assertTrue(tip.contains(i == 1 ? "With Previous" : "On Click") && tip.contains("Rectangle"), tip);
		}
		Method name = AnimationListCell.class.getDeclaredMethod("getMediaName", Graphics.class, FontMetrics.class, Integer.class);
		name.setAccessible(true);
		// Before the renderer is narrowed, the full file name comes back.
		assertEquals("s.wav", name.invoke(list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(3), 3, false, false),
				null, list.getFontMetrics(list.getFont()), 0));
		((JComponent) list.getCellRenderer()).setSize(9, 40);
		// The renderer is itself an AnimationListCell; at width 9 the name no longer fits and only
		// "..." remains.
		assertEquals("...", name.invoke(list.getCellRenderer(), null, list.getFontMetrics(list.getFont()), 0));
	}
}
