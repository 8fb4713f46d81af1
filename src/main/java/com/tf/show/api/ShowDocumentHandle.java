/*
 * Wraps one Slide together with its application as a ViewApi, so ShowDocumentApi can hand out
 * views and later recover the slide through getSlide. The item, label and range methods hold no
 * state: setters do nothing, getCount returns 0, and the getters return null or false.
 */
package com.tf.show.api;

import com.tf.common.api.ViewApi;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;

/**
 * 
 * 
 * @see com.tf.common.api.ViewApi
 */
public class ShowDocumentHandle implements ViewApi {

	private IShowApplication application;
	private Slide slide;
	
	
	private ShowDocumentHandle() {}
	
	public ShowDocumentHandle(IShowApplication app, Slide view) {
		application = app;
		slide = view;
	}
	public void setItems(ArrayList items) {
		
	}

	public int getCount() {
		return 0;
	}

	public ArrayList getItems() {
		return null;
	}

	public boolean containsItems(ArrayList items) {
		return false;
	}

	public void setItem(int index, String item) {
		
	}

	public String getItem(int index) {
		return null;
	}

	public void setLabel(int arg0, int arg1, String arg2) {
		
	}

	public void setRange(int arg0, int arg1, int arg2) {
		
	}

	public void clearRange(int arg0, int arg1, int arg2) {
		
	}

	public Slide getSlide() {
		return slide;
	}

}
