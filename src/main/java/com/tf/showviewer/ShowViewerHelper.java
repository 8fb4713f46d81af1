/*
 * Rebuilds the slide views; the application must be a ShowDocument, or the cast fails.
 */
package com.tf.showviewer;

import com.tf.show.ShowDocument;

public class ShowViewerHelper {

	public static void refresh(IShowApplication application) {
		((ShowDocument) application).getBasePane().slidesChanged();
	}
}
