/*
 * Picks and prepares the page exporter for an HTML export. The constructor stores the output path,
 * options, slide, page range and file prefix. createExporter then chooses an exporter class from
 * the save-page-type option and passes every stored value to that exporter's initialize call.
 */
package com.tf.show.filter.htmlwriter;

public class HtmlExporterFactory {

    /** output path */
    private String outputPath;
    
    /** export option */
    private ExportOptions options;
    
    /** document */
    protected com.tf.showviewer.doc.Slide document;
    
    /** start page number */
    protected int pageStart;
    
    /** end page number */
    protected int pageEnd;
    
    /** prefix of the generated file paths */
    protected String filePrefix = null;

    /** constructor of HtmlExporterFactory. */
    public HtmlExporterFactory (String outputPath, ExportOptions options, 
            com.tf.showviewer.doc.Slide document, int pageStart, int pageEnd, String filePrefix)
    {
        initialize (outputPath, options, document, pageStart, pageEnd, filePrefix);
    }
    
    /** Member initialization. */
    private void initialize(String outputPath, ExportOptions options, 
            com.tf.showviewer.doc.Slide document, int pageStart, int pageEnd, 
            String filePrefix)
    {
        this.outputPath = outputPath;
        this.options = options;
        this.document = document;
        this.pageEnd = pageEnd;
        this.pageStart = pageStart;
        this.filePrefix = filePrefix;
    }
    
    /** Create proper exporter instance depending final output. */
    public PageExporter createExporter() {
        PageExporter pageExporter;
        
        // The save-page type alone decides the class: "ndx" yields a NosExporter just as "nos"
        // does, and any value not listed here, "default" included, falls through to
        // DefaultExporter.
        String savePage = options.getOption(HtmlOptionKeys.SAVE_PAGE_TYPE);

        if (savePage.equals("nos") || savePage.equals("ndx")) {
            pageExporter = new NosExporter();    
        } else if (savePage.equals("blog")) {
            pageExporter = new BlogExporter();
        } else if (savePage.equals("nhn")) {
            pageExporter = new NhnExporter();
        } else if (savePage.equals("tfoutline")) {
            pageExporter = new OutlineExporter();
        } else if (savePage.equals("tfblog")) {
            pageExporter = new TfBlogExporter();
        } else {
            pageExporter = new DefaultExporter();
        }

        // Every branch receives the same arguments, so each exporter starts from identical paths,
        // page range and prefix; each call builds a fresh exporter and nothing is cached.
        pageExporter.initialize(outputPath, options, document, pageStart, pageEnd, filePrefix);      

        return pageExporter;
    }
    
}
