/*
 * Supplies HTML-specific VML models to the base VmlExporter. Each create method returns a model
 * from the vmlexporter package, built with the slide, slide context and export options kept here.
 * When the range constructor is used, tables can be limited to a range within a frame. Chart and
 * diagram shapes get no model, and only frame models receive the HTML settings.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.export.VmlExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlBackgroundModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlFrameModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlGroupModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlImageModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlShapeModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlTableModel;
import com.tf.show.filter.htmlwriter.vmlexporter.HtmlTextModel;

public class HtmlVmlExporter extends VmlExporter {
    private com.tf.showviewer.doc.Slide document;
    private SlideContext context;
    private HtmlSettings htmlSettings;
    private int frameIndex;
    /**
     * The value -1 means no range. Only the range constructor changes startIndex and endIndex, and
     * createTableModel compares startIndex with -1 to choose the whole-table model.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    private boolean includeHidden;
    private ExportOptions options;
    
    public HtmlVmlExporter(
            DrawingShape shape, 
            com.tf.showviewer.doc.Slide document, 
            SlideContext context,
            ExportOptions options) {
        // Delegates with null HTML settings, so frame models created by this instance receive no
        // settings.
        this(shape, document, context, null, options);
    }
    
    public HtmlVmlExporter(
            DrawingShape shape, 
            com.tf.showviewer.doc.Slide document, 
            SlideContext context,
            HtmlSettings htmlSettings,
            ExportOptions options) {
        
        super(shape);
        this.document = document;
        this.context = context;
        this.htmlSettings = htmlSettings;
        this.options = options;
    }

    public HtmlVmlExporter(
            DrawingShape shape, 
            com.tf.showviewer.doc.Slide document, 
            SlideContext context,
            int frameIndex, 
            int startIndex, 
            int endIndex,
            boolean includeHidden,
            ExportOptions options) {
        
        // The range constructor leaves htmlSettings null, so createFrameModel also passes null
        // settings for these instances.
        super(shape);
        this.document = document;
        this.context = context;
        
        this.frameIndex = frameIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.includeHidden = includeHidden;
        this.options = options;
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createShapeModel(DrawingShape shape) {
        return new HtmlShapeModel(shape, document, context, options);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createTextModel(DrawingShape shape) {
        return new HtmlTextModel(shape, document, context, options);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createTableModel(DrawingShape shape) {

        // no range was given: export the whole element
        if (startIndex == -1) {
            return new HtmlTableModel(shape, document, context, options);
            
        } else {
            // For example, an exporter built with frame index 1, startIndex 2 and endIndex 5
            // passes 1, 2, 5 and the hidden flag on. A startIndex of exactly -1 takes the
            // whole-table branch above, even when endIndex was set.
            return new HtmlTableModel(shape, document, context, frameIndex, startIndex, endIndex, includeHidden, options);
        }
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createGroupModel(DrawingShape shape) {
        return new HtmlGroupModel(shape, document, context, options);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlFrameModel createFrameModel(DrawingShape shape) {
        // Frame models are the only models given htmlSettings, and the final argument is always
        // null here.
        return new HtmlFrameModel(shape, document, context, htmlSettings, options, null);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createBackgroundModel(DrawingShape shape) {
        // The background model receives only the shape, without the slide, context or options.
        return new HtmlBackgroundModel(shape);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createImageModel(DrawingShape shape) {
        return new HtmlImageModel(shape, document, context, options);
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createChartModel(DrawingShape shape) {
        // Charts produce no model from this exporter, and diagrams likewise return null below.
        return null;
    }

    @Override
    protected com.tf.drawing.vml.model.VmlModel createDiagramModel(DrawingShape shape) {
        return null;
    }    
}
