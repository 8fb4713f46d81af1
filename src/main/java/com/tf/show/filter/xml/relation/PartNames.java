/*
 * Names the package folders for media, themes, slides, layouts and masters, and joins a folder and
 * file name into a part-name URI.
 */
package com.tf.show.filter.xml.relation;

import java.net.URI;

public class PartNames {

    public static final String MEDIA = "/ppt/media";
    public static final String THEME = "/ppt/theme";
    public static final String SLIDES = "/ppt/slides";
    public static final String SLIDE_LAYOUTS = "/ppt/slideLayouts";
    public static final String SLIDE_MASTERS = "/ppt/slideMasters";

    /** The part name of fileName in folder, e.g. /ppt/media/image1.png. */
    public static URI resolve(String folder, String fileName) {
        // URI.create throws IllegalArgumentException for a name holding characters not legal in a
        // URI, such as a space.
        return URI.create(folder + "/" + fileName);
    }
}
