package com.tf.show.filter.htmlwriter;

/** The "tfblog" page: a blog post, as BlogExporter writes it. */
public class TfBlogExporter extends BlogExporter {
}
