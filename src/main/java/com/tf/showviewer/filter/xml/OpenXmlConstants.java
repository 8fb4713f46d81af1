/*
 * Holds content-type strings for the parts of an OOXML presentation package: the main
 * presentation, slides, layouts, masters, notes, themes and theme overrides share one
 * officedocument prefix, while the core properties and relationships types use the package prefix.
 */
package com.tf.showviewer.filter.xml;

public class OpenXmlConstants {

    /**
     * Prefix shared by the document-part types; e.g. SLIDE_CONTENT_TYPE expands to
     * application/vnd.openxmlformats-officedocument.presentationml.slide+xml.
     */
    private static final String BASE = "application/vnd.openxmlformats-officedocument.";

    public static final String PRESENTATION_CONTENT_TYPE = BASE + "presentationml.presentation.main+xml";
    public static final String SLIDE_CONTENT_TYPE = BASE + "presentationml.slide+xml";
    public static final String SLIDE_LAYOUT_CONTENT_TYPE = BASE + "presentationml.slideLayout+xml";
    public static final String SLIDE_MASTER_CONTENT_TYPE = BASE + "presentationml.slideMaster+xml";
    public static final String NOTES_SLIDE_CONTENT_TYPE = BASE + "presentationml.notesSlide+xml";
    public static final String NOTES_MASTER_CONTENT_TYPE = BASE + "presentationml.notesMaster+xml";
    public static final String THEME_CONTENT_TYPE = BASE + "theme+xml";
    public static final String THEME_OVERRIDE_CONTENT_TYPE = BASE + "themeOverride+xml";
    public static final String CORE_PROPERTIES_CONTENT_TYPE = "application/vnd.openxmlformats-package.core-properties+xml";
    public static final String RELATIONSHIPS_CONTENT_TYPE = "application/vnd.openxmlformats-package.relationships+xml";
}
