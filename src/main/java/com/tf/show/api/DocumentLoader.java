/*
 * Loads a PresentationDocument either from a file path or from an XInputSource that is already
 * open. Both routes meet in loadDocument, which asks FilterFactory for a DocumentFilter, loads the
 * document with it and then copies the filter's document properties onto the result. I/O failures
 * come out as FilterIOException. A failure while copying properties is only logged, so the loaded
 * document is still returned.
 */
package com.tf.show.api;

import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.XInputSource;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.filter.DocumentFilter;
import com.tf.showviewer.filter.FilterFactory;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;

import java.io.IOException;

public class DocumentLoader {
    
    /**
     * Returns null for a null path. The source opened here is closed in the finally block. If
     * closing fails, the FilterIOException thrown there replaces any exception already in flight.
     */
    public static PresentationDocument openDocument(String filePath) throws FilterException{
    	
    	PresentationDocument doc = null;
    	
    	if(null!=filePath){
    		XInputSource loader = null;
    		try{
    			XFile file = new XFile(filePath);
    			loader = XFUtil.openSource(file);
    			doc = loadDocument(loader, filePath);
    		}catch(IOException e){
    			throw new FilterIOException(e);
    		}finally{
    			if(null!=loader){
    				try{
        				loader.close();
    	    		}catch(IOException ignore){
    	    			throw new FilterIOException(ignore);
    	    		}
    			}
    		}
    	}
    	
    	return doc;
    }

    /**
     * Passes null as the path. Unlike openDocument, this method never closes the stream, so the
     * caller stays responsible for it.
     */
    public static PresentationDocument openDocumentStream(XInputSource stream) throws FilterException{
    	return loadDocument(stream, null);
    }
    
    private static PresentationDocument loadDocument(XInputSource stream, String filePath) throws FilterException{
    	PresentationDocument doc = null;
    	// A null stream skips loading entirely and yields null.
    	if(null!=stream) {
	    	
    		DocumentFilter loader = FilterFactory.createFilter(stream, filePath); 
	    	
	    	doc = loader.load(stream);
	    	
	    	try{
	    		
	    		doc.setDocumentProperties(loader.getDocumentProperties());
	    	}catch(Exception e) {
	    		ShowLog.error("Failed to load document properties caused by:");
            	ShowLog.error(e);
	    	}
    	}
    	
    	return doc;
    }
}
