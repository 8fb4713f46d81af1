package com.tf.show.filter.htmlwriter;

import com.tf.io.XFile;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.text.ShowTextDocument;

import java.io.IOException;

import javax.swing.text.BadLocationException;

public abstract class AbstractHtmlWriter implements HtmlWriterInterface {
	protected com.tf.show.filter.htmlwriter.HtmlFilter htmlFilter;
	protected String outputDir;
	protected com.tf.showviewer.doc.PresentationDocument document;
	protected com.tf.showviewer.common.Presentation presentation;
	protected String fileName;
	protected HtmlSettings settings;
	protected String filesDir;
	protected ExportOptions options;
	/** prefix of the generated file paths */
	protected String filePrefix;
	
	public void initialize(com.tf.showviewer.common.Presentation presentation, String outputPath, String fileName, 
			HtmlSettings settings, ExportOptions options, 
			String filePrefix, HtmlFilter htmlFilter) {
		
		this.presentation = presentation;
		this.document = presentation.getDocument();
		this.outputDir = new XFile(outputPath).getAbsolutePath();
		
		if (!this.outputDir.endsWith("/") && !this.outputDir.endsWith("\\")) { //$NON-NLS-1$ //$NON-NLS-2$
			this.outputDir += "/"; //$NON-NLS-1$
		}
		
		this.fileName = fileName;
		this.options = options;
		this.settings = settings;
		this.htmlFilter = htmlFilter;
		this.filePrefix = filePrefix;
		
		String fileDir = createFilesDir(options, outputDir, fileName);
		this.filesDir = new XFile(fileDir).getAbsolutePath();
		
		if (! this.filesDir.endsWith("/") && !this.filesDir.endsWith("\\")) { //$NON-NLS-1$ //$NON-NLS-2$
			this.filesDir += "/"; //$NON-NLS-1$
		}
	}
	
	public boolean export() throws IOException {
		return false;
	}
	
    /** Gets slide text for slide label. */
    protected String getSlideText(int slideIndex) {
        String title = null; 
        
        ShowTextDocument titleHolder = document.getSlide(slideIndex).getPlaceholderText(0);
        
        if (titleHolder == null) {
            return null;
        }
        
        try {
            title = titleHolder.getText(0, titleHolder.getLength());
            // replace VT => LF.
            title = title.replace('\u000b', '\n');
            
        } catch (BadLocationException e) {
            ShowLog.error(e);
        }
        // limit characters
        if (title.length() > 40) {
            title = title.substring(0, 38);
            title += " .."; //$NON-NLS-1$
        }
        
        return title;
    }
    

    /**
     * Gets the relative path of the files folder, based on the HTML file name.
     */
    protected String getFilesDir() {
        StringBuffer sb = new StringBuffer();
        int idx = fileName.lastIndexOf('.');
        sb.append(fileName.substring(0, idx));
        sb.append(".files/"); //$NON-NLS-1$

        return filePrefix + sb.toString();
    }
    
    protected String getPrefixedFilesDir() {
    	if (filePrefix.equals("")) return ""; //$NON-NLS-1$
    	
    	StringBuffer sb = new StringBuffer();
        int idx = fileName.lastIndexOf('.');
        sb.append(fileName.substring(0, idx));
        sb.append(".files/"); //$NON-NLS-1$
        return filePrefix + sb;
    }
    
    protected String getScriptPath() {
    	return getPrefixedFilesDir() + "script.js"; //$NON-NLS-1$
    }
    
    private String createFilesDir(ExportOptions options, String outputPath, String fileName) {
        StringBuffer sb = new StringBuffer();
        int idx = fileName.lastIndexOf('.');
        sb.append(outputPath);
        sb.append(fileName.substring(0, idx));
        sb.append(".files/"); //$NON-NLS-1$

        XFile filesDir = new XFile(sb.toString());
        
        if (!filesDir.exists()) {
            filesDir.mkdir();
        } else {
            String type = options.getOption(HtmlOptionKeys.SAVE_PAGE_TYPE);

            if (type.equals("default")) {
                String[] childFileNames = filesDir.list();

                for (int i = 0; i < childFileNames.length; ++i) {
                    XFile existingFile = new XFile(sb.toString() + childFileNames[i]);
                    existingFile.delete();
                }
            }
        }

        return filesDir.getAbsolutePath();
    }
    
    protected String getBaseName() {
    	return fileName.substring(0, fileName.lastIndexOf('.'));
    }
    
    protected String getPrefixedFilesDirName() {
    	return filePrefix + getBaseName() + ".files/"; //$NON-NLS-1$	  
    }
}
