package com.tf.showviewer.filter.xml;

import org.apache.poi.sl.usermodel.AutoNumberingScheme;

public class OoxmlValues {

    private static final String[] ALIGNMENTS = {"l", "ctr", "r", "just"};
    private static final String[] TAB_ALIGNMENTS = {"l", "ctr", "r", "dec"};

    /** 0 left, 1 center, 2 right, 3 justify; others give "l". */
    public static String toAlignment(int alignment) {
        return alignment >= 0 && alignment < 4 ? ALIGNMENTS[alignment] : "l";
    }

    /** A PPT auto-number scheme (POI's nativeId) to its ST_TextAutonumberScheme name. */
    public static String toAutoNumberType(int scheme) {
        AutoNumberingScheme s = AutoNumberingScheme.forNativeID(scheme);
        return s == null ? "arabicPeriod" : s.name();
    }

    /** 0 left, 1 center, 2 right, 3 decimal; others give "l". */
    public static String toTabAlignment(int alignment) {
        return alignment >= 0 && alignment < 4 ? TAB_ALIGNMENTS[alignment] : "l";
    }
}
