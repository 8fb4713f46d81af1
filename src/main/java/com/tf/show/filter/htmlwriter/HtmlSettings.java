/*
 * Holds no state; instances are only passed along to writers and models.
 */
package com.tf.show.filter.htmlwriter;

public class HtmlSettings {
}
