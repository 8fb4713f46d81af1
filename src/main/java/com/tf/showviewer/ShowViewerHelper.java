package com.tf.showviewer;

import com.tf.show.ShowDocument;

/**
 * Helpers for the program's windows.
 */
public class ShowViewerHelper {

	/** Shows the application's document anew: its views rebuild from the model. */
	public static void refresh(IShowApplication application) {
		((ShowDocument) application).getBasePane().slidesChanged();
	}
}
