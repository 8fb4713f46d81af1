package com.tf.showviewer.doc.external;

/** Something a presentation refers to outside its slides: a hyperlink, a sound or a media file. */
public abstract class ExternalObject {
}
