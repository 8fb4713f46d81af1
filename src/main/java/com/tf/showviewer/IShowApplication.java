package com.tf.showviewer;

import java.util.Properties;

/** One open presentation of the program, as actions and the API see it. */
public interface IShowApplication {

	Properties getProperties();

	void setProperties(Properties properties);
}
