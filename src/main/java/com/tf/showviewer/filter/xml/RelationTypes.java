/*
 * Constants for OOXML relationship type URIs, each a public static string. All but the last are
 * built by appending a short name to one shared officeDocument relationships base.
 */
package com.tf.showviewer.filter.xml;

public class RelationTypes {

    private static final String BASE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

    public static final String OFFICE_DOCUMENT = BASE + "officeDocument";
    public static final String SLIDE = BASE + "slide";
    public static final String SLIDE_LAYOUT = BASE + "slideLayout";
    public static final String SLIDE_MASTER = BASE + "slideMaster";
    public static final String THEME = BASE + "theme";
    public static final String NOTES_SLIDE = BASE + "notesSlide";
    public static final String NOTES_MASTER = BASE + "notesMaster";
    public static final String THEME_OVERRIDE = BASE + "themeOverride";
    public static final String HYPERLINK = BASE + "hyperlink";
    public static final String IMAGE = BASE + "image";
    public static final String AUDIO = BASE + "audio";
    public static final String VIDEO = BASE + "video";
    /**
     * Core properties belong to the package relationships namespace rather than BASE, so this URI
     * is spelled out in full.
     */
    public static final String CORE_PROPERTIES = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
}
