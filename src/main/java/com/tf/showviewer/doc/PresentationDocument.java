package com.tf.showviewer.doc;

import com.tf.drawing.ImageContainer;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.filter.binary.record.FontList;
import com.tf.showviewer.mediasupport.MediaManager;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
	private String filePath;
	private boolean newDocument;
	private MediaManager mediaManager;
	private final Map<String, List<Slide>> customShows = new LinkedHashMap<>();

	public Slide getSlide(int index) {
		return slides.get(index);
	}

	public Map<String, List<Slide>> getCustomShows() {
		return customShows;
	}

	public int getSlideCount() {
		return slides.size();
	}

	/** The index among the slides, or a layout's among the layouts; -1 for none. */
	public int indexOf(Slide slide) {
		return slide instanceof LayoutSlide ? layouts.indexOf(slide) : slides.indexOf(slide);
	}

	public void addSlide(Slide slide) {
		slide.setDocument(this);
		slides.add(slide);
	}

	/** Puts a slide at the index, or a layout (a LayoutSlide) at that index of the layouts. */
	public void addSlide(int index, Slide slide) {
		slide.setDocument(this);
		if (slide instanceof LayoutSlide) {
			layouts.add(Math.min(Math.max(index, 0), layouts.size()), (LayoutSlide) slide);
		} else {
			slides.add(Math.min(Math.max(index, 0), slides.size()), slide);
		}
	}

	public void removeSlide(Slide slide) {
		if (!slides.remove(slide)) {
			layouts.remove(slide);
		}
	}

	public int getLayoutCount() {
		return layouts.size();
	}

	/** The layout or master whose id the slide names, else the main master. */
	public LayoutSlide getLayoutOf(Slide slide) {
		for (LayoutSlide layout : layouts) {
			if (layout.getId() == slide.getMasterId()) {
				return layout;
			}
		}
		return getMainMaster();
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

	public String getFileName() {
		return filePath == null ? null : new java.io.File(filePath).getName();
	}

	/** The document's file; a new presentation's is a bare name, without a folder, until it is saved. */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setNewDocument(boolean newDocument) {
		this.newDocument = newDocument;
	}

	/** The factor from master units to the document's own: shapes are kept in master units, so 1. */
	public double getScale() {
		return 1;
	}

	public MediaManager getMediaManager() {
		if (mediaManager == null) {
			mediaManager = new MediaManager(this);
		}
		return mediaManager;
	}
}
