/*
 * Exposes getting and replacing an application's properties set.
 */
package com.tf.showviewer;

import java.util.Properties;

public interface IShowApplication {

	Properties getProperties();

	void setProperties(Properties properties);
}
