/*
 * Maps a binary placeholder code to an OOXML placeholder type name through POI's Placeholder
 * lookup. The two vertical variants become their horizontal names, and unknown codes fall back to
 * body.
 */
package com.tf.showviewer.filter.xml;

import org.apache.poi.sl.usermodel.Placeholder;

public class PlaceholderTypes {

    // indexed by POI's Placeholder.ooxmlId - 1
    private static final String[] NAMES = {"title", "body", "ctrTitle", "subTitle", "dt", "sldNum",
            "ftr", "hdr", "obj", "chart", "tbl", "clipArt", "dgm", "media", "sldImg", "pic"};

    /** The name for a Placeholder.nativeSlideId; unknown codes give "body". */
    public static String toTypeName(int placeholderType) {
        Placeholder p = Placeholder.lookupNativeSlide(placeholderType);
        if (p == Placeholder.VERTICAL_TEXT_TITLE) {
            return "title";
        }
        if (p == Placeholder.VERTICAL_OBJECT) {
            return "obj";
        }
        // An ooxmlId below 1 would index before the start of NAMES, so it falls back to body like
        // an unknown code.
        return p == null || p.ooxmlId < 1 ? "body" : NAMES[p.ooxmlId - 1];
    }
}
