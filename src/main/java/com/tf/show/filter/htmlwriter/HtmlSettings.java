package com.tf.show.filter.htmlwriter;

/** The settings of an HTML conversion; it has none of its own. */
public class HtmlSettings {
}
