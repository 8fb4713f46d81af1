/*
 * Adapts a Show application to the generic DocumentApi. Saving goes through SaveAction, undo and
 * redo go through ShowMenuActions and the undo manager, and slide navigation and selection go
 * through the slide selection of the document's base pane. Properties and refresh go to the
 * application itself. The document field is set only when the application is a ShowDocument. Most
 * methods do nothing or return false without it, while the view, slide-count, index and range
 * methods assume it is present.
 */
package com.tf.show.api;

import com.tf.common.api.DocumentApi;
import com.tf.common.api.ViewApi;
import com.tf.common.kong.Kong;
import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.action.file.SaveAction;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewerHelper;
import com.tf.showviewer.doc.Slide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Show Document API implementation of
 * @see com.tf.common.api.DocumentApi
 */
public class ShowDocumentApi implements DocumentApi {

    /**
     * Null unless the application passed in is a ShowDocument, in which case it refers to the same
     * object as application.
     */
    ShowDocument document;
    IShowApplication application;

    private ShowDocumentApi() {}

    public ShowDocumentApi(IShowApplication app) {
        application = app;
        if(app instanceof ShowDocument) {
        	document = (ShowDocument)app;
        }
    }

    /**
     * mode is ignored. The application must also be a Kong, or the cast throws ClassCastException.
     */
    public void close(int mode) throws IOException {
        Kong k = (Kong) application;
        k.getKongWindow().requestClose();
    }

    public void save(int mode) throws IOException {
        if (document != null) {
            new SaveAction().save(document, mode);
        }
    }

    /**
     * Dirty state is the undo manager's modified flag, and is false when there is no ShowDocument.
     */
    public boolean isDirty() {
        boolean isdirty = false;
        if (document != null) {
            isdirty = document.getUndoManager().isModified();
        }
        return isdirty;
    }

    /**
     * Each step calls ShowMenuActions.undo once, so a count of zero or less does nothing.
     */
    public void undo(int count) {
        if (document != null) {
            for (int i = 0; i < count; i++) {
                ShowMenuActions.undo(document);
            }
        }
    }

    public boolean canRedo() {
        boolean canredo = false;
        if (document != null) {
           canredo = document.getUndoManager().canRedo();
        }
        return canredo;
    }

    public void redo(int count) {
        if (document != null) {
            // Editing is finished first, even when count is zero or less.
            document.getUndoManager().finishEditing();
            for (int i = 0; i < count; i++) {
                ShowMenuActions.redo(document);
            }
        }
    }

    public void saveAs(String fileName, int mode) throws IOException {
        if (document != null) {
            new SaveAction().saveAs(document, fileName, mode);
        }
    }

    public void refresh() throws IOException {
        ShowViewerHelper.refresh(application);
    }

    public void setFileName(String fileName) {
    }

    /**
     * Goes through showSlide with index 0, so slide 0 becomes the sole selection.
     */
    public void firstSlide() {
        if (document != null) {
            showSlide(0);
        }

    }

    public void nextSlide() {
        if (document != null) {
            ShowMenuActions.selectNextPage(document);
        }
    }

    public void previousSlide() {
        if (document != null) {
            ShowMenuActions.selectPreviousPage(document);
        }
    }

    /**
     * Reports the document as writable whatever its state.
     */
    public boolean isReadOnly() {
        return false;
    }

    public void setDirty(boolean dirty) {
    }

    public Properties getProperties() {
        return application.getProperties();
    }

    public void setProperties(Properties properties) {
        application.setProperties(properties);
    }

    /**
     * Inserts a new slide through ShowMenuActions and then returns the active view. The returned
     * handle wraps whichever slide the base pane reports as current after the insert.
     */
    public ViewApi createView() {
    	
    	com.tf.show.ShowMenuActions.insertNewSlide(document);
    	return getActiveView();
    }

    public ViewApi getActiveView() {
        return wrapView(document.getIBasePane().getCurrentSlide());
    }

    public ViewApi getView(int index) {
        return wrapView(document.getShowDocument().getSlide(index));
    }
    
    
    /**
     * Each call creates a new handle, so two handles for the same slide are distinct objects.
     */
    private ViewApi wrapView(Slide view) {
    	return new ShowDocumentHandle(application, view);
    }

    public int getSlideCount() {
        return document.getShowDocument().getSlideCount();
    }

    /**
     * page must be a ShowDocumentHandle, or the cast throws ClassCastException. The index is
     * looked up by the slide the handle wraps.
     */
    public int indexOf(ViewApi page) {
        ShowDocumentHandle handle = (ShowDocumentHandle) page;
        return document.getShowDocument().indexOf(handle.getSlide());
    }

    /**
     * Collects the slides from index from through index to, inclusive, and passes the first one as
     * the second argument of select. For example, from 2 and to 4 selects slides 2, 3 and 4 and
     * returns true. When from is greater than to, the list is empty, null is passed and the method
     * returns false.
     */
    public boolean selectRange(int from, int to) {
        List<Slide> range = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            range.add(document.getShowDocument().getSlide(i));
        }
        document.getBasePane().getSlideSelection().select(range, range.isEmpty() ? null : range.get(0));
        return !range.isEmpty();
    }

    public void selectSlide(int index) {
        if (document != null) {
            showSlide(index);
        }
    }
    
    /**
     * Replaces the selection with the single slide at index. firstSlide and selectSlide reach this
     * method only after their own document null check.
     */
    public void showSlide(int index) {
      Slide slide = document.getShowDocument().getSlide(index);
      document.getBasePane().getSlideSelection().select(slide);
    }
}
