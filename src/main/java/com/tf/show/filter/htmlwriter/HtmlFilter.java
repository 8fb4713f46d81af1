/*
 * Drives the HTML export of a presentation. The constructor records the target path, file name,
 * prefix and hidden-slide choice. convert returns false when there is no document and gives an
 * empty document a default slide. It then hands everything to an HtmlConversionTask and returns
 * the result of its writer's export. The filter also fires slide-change events and exposes its
 * options and handler.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.io.XFile;
import com.tf.show.filter.ShowFilter;
import com.tf.showviewer.ApplicationHandler;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayouts;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.util.SlideFactory;

import java.io.IOException;
import java.util.logging.Logger;

public class HtmlFilter extends ShowFilter {

    /** presentation */
    private com.tf.showviewer.common.Presentation presentation;
    private String outputPath;
    private String fileName;
    private String filePrefix;
    private ExportOptions options;
    private ApplicationHandler listener;
    
    // logger
    public static Logger logger = Logger.getLogger("HtmlWriter"); //$NON-NLS-1$
    
    /** Creates an HTML filter. */
    public HtmlFilter(com.tf.showviewer.common.Presentation presentation, String outputPath, String fileName, boolean includeHidden, 
            ApplicationHandler listener, String filePrefix) {
        
        this.presentation = presentation;
        this.listener = listener;
        doc = presentation.getDocument();
        
        this.outputPath = outputPath;
        this.fileName = fileName;
        
        // A null prefix becomes the empty string, because concatenating null onto a path would
        // insert the text "null" in front of every generated file path.
        if (filePrefix == null) {
            this.filePrefix = ""; //$NON-NLS-1$
        } else {
            this.filePrefix = filePrefix;
        }
        
        options = new ExportOptions(includeHidden);
    }

    @Override
    public boolean convert() throws IOException {
        
        logger.info("Start Converting HTML..");
        
        boolean b = false;
        
        if (doc == null) {
            return b;
        }
        
        // An empty presentation first gets one slide in the default layout at index 0, so the
        // writer has a slide to export.
        if (doc.getSlideCount() <= 0) {
            buildDocument();
        }
        
        HtmlSettings settings = createSettings();
        
        HtmlConversionTask task = new HtmlConversionTask(presentation,
                outputPath, fileName, settings, options, filePrefix, this);
        
        // The task receives this filter as its last argument, which lets its writer reach
        // getOptions, getListener and notifySlideChange.
        b = task.createWriter().export();
        
        logger.info("End Converting HTML..");
        return b;
    }
    

    /** Adds a new slide to the empty document. */
    private void buildDocument() {
        Slide slide = SlideFactory.createSlide(doc, 0, SlideLayouts.DEFAULT_LAYOUT);
        doc.addSlide(slide);
    }

    /** Creates settings. */
    private HtmlSettings createSettings() {
        return new HtmlSettings();
    }
    
    
    /**
     * @return the options
     */
    public ExportOptions getOptions() {
        return options;
    }

    /**
     * @return the applicationHandler
     */
    public ApplicationHandler getListener() {
        return listener;
    }

    /**
     * Package-private, so only classes in this package can report progress. It fires a SLIDE event
     * carrying the previous and the new slide index to the filter's listeners.
     */
    void notifySlideChange(int oldIndex, int newIndex) {
        fireEvent(new FilterEvent(this, FilterEventType.SLIDE, oldIndex, newIndex));
    }
    
    @Override
    public void save(XFile destinationFile) throws IOException {
        // Saving to a single destination file is not supported by this filter; HTML output goes
        // through convert instead.
        throw new UnsupportedOperationException("Use saveHTML() instead.");
    }
}
