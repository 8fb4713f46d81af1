package com.tf.showviewer;

/**
 * One open presentation of the program, as actions and the API see it.
 */
public interface IShowApplication {
}
