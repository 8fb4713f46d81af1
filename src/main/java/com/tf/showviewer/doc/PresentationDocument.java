package com.tf.showviewer.doc;

import com.tf.drawing.ImageContainer;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.filter.binary.record.FontList;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A presentation: its slides, masters and layouts, pictures, fonts, external objects, sounds and
 * properties. Sizes are in master units (576 to the inch).
 */
public class PresentationDocument {

	private final ArrayList<Slide> slides = new ArrayList<>();
	private final ArrayList<LayoutSlide> layouts = new ArrayList<>();
	private final ImageContainer images = new ImageContainer();
	private final FontList fonts = new FontList();
	private final ArrayList<ExternalObject> externalObjects = new ArrayList<>();
	private final Map<Integer, Sound> sounds = new HashMap<>();
	private Dimension slideSize = new Dimension(5760, 4320);
	private DocumentProperties documentProperties = new DocumentProperties();

	public Slide getSlide(int index) {
		return slides.get(index);
	}

	public int getSlideCount() {
		return slides.size();
	}

	public int indexOf(Slide slide) {
		return slides.indexOf(slide);
	}

	public void addSlide(Slide slide) {
		slide.setDocument(this);
		slides.add(slide);
	}

	/** The masters and layouts, each master before its layouts. */
	public ArrayList getLayouts() {
		return layouts;
	}

	public MasterSlide getMainMaster() {
		for (LayoutSlide layout : layouts) {
			if (layout instanceof MasterSlide) {
				return (MasterSlide) layout;
			}
		}
		return null;
	}

	public ImageContainer getImageStore() {
		return images;
	}

	public FontList getFontList() {
		return fonts;
	}

	public ExternalObject getExternalObject(Integer index) {
		return index != null && index >= 0 && index < externalObjects.size() ? externalObjects.get(index) : null;
	}

	public int addExternalObject(ExternalObject object) {
		externalObjects.add(object);
		return externalObjects.size() - 1;
	}

	public Map<Integer, Sound> getSounds() {
		return sounds;
	}

	public Dimension getSlideSize() {
		return new Dimension(slideSize);
	}

	public void setSlideSize(Dimension slideSize) {
		this.slideSize = new Dimension(slideSize);
	}

	public DocumentProperties getDocumentProperties() {
		return documentProperties;
	}

	public void setDocumentProperties(DocumentProperties documentProperties) {
		this.documentProperties = documentProperties;
	}
}
