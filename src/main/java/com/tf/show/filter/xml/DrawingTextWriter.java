package com.tf.show.filter.xml;

import com.tf.common.i18n.LocaleUtil;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextFrameFormat;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.filter.htmlwriter.ColorFormatter;
import com.tf.show.filter.xml.relation.Relations;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.table.Table;
import com.tf.showviewer.filter.binary.record.FontList;
import com.tf.showviewer.filter.xml.OoxmlValues;
import com.tf.showviewer.filter.xml.type.FieldType;
import com.tf.showviewer.text.TabStop;
import com.tf.showviewer.text.TabStops;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.TextUtilities;
import com.tf.showviewer.util.UnitConverter;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public final class DrawingTextWriter {

    private static final String DRAWINGML_MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";

    private DrawingTextWriter() {
    }

    static void writeTextBody(final XMLStreamWriter streamWriter, final Relations slideRels,
            final DrawingShape templateShape) throws XMLStreamException {

        final TextFrameFormat bodyProps = templateShape.getTextFormat();

        // 위치값 얻어오기
        streamWriter.writeStartElement(DRAWINGML_MAIN, "bodyPr");
        streamWriter.writeAttribute("vert", "horz");
        String anchor = "t";
        switch (bodyProps.getAnchor()) {
            case 0:
            case 3:
                anchor = "t";
                break;
            case 1:
            case 4:
                anchor = "ctr";
                break;
            case 2:
            case 5:
                anchor = "b";
                break;
            default:
                break;
        }
        streamWriter.writeAttribute("anchor", anchor);

        if (bodyProps.getWrapMode() != 0) {
            streamWriter.writeAttribute("wrap", "none");
        }

        if (bodyProps.isAutoFit()) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "spAutoFit");
            streamWriter.writeEndElement();
        }
        streamWriter.writeEndElement();

        streamWriter.writeStartElement(DRAWINGML_MAIN, "lstStyle");
        streamWriter.writeEndElement();

        /*
         * 텍스트 처리
         */

        ShapeText shapeText = templateShape.getTextBody();
        if (shapeText != null) {

            ShowTextDocument text = shapeText.getTextDocument();

            final boolean vertical = text.getTextType() == 4;

            if (0 == text.getLength()) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "p");
                streamWriter.writeStartElement(DRAWINGML_MAIN, "endParaRPr");

                final PresentationDocument presentation = templateShape.getContainer().getDocument();

                writeRunProperties(streamWriter, slideRels, new TextAttributeSet(text.getCharacterElement(0).getAttributes()),
                        presentation.getFontList(), templateShape);

                streamWriter.writeEndElement(); // endParaRPr

                streamWriter.writeEndElement(); // p
            } else {
                // paragraph
                TextElement paras = text.getRootElement();
                for (int j = 0; j < paras.getElementCount(); j++) {

                    TextElement para = paras.getElement(j);
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "p");
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "pPr");

                    // Hard attributes 만 출력한다.
                    TextWriteContext renderCtx = new TextWriteContext(
                            ShapeUtil.getTopShape(templateShape).getContainer().getDocument(),
                            templateShape, text, null, slideRels);

                    writeParagraphProperties(streamWriter, para.getAttributes(),
                            TextUtilities.getParagraphAttributes(text, para.getStartOffset()),
                            renderCtx, ShapeUtil.getTopShape(templateShape) instanceof Table, vertical);
                    streamWriter.writeEndElement(); // pPr

                    // text run
                    for (int k = 0; k < para.getElementCount(); k++) {

                        TextElement run = para.getElement(k);
                        int runCharCount = run.getEndOffset() - run.getStartOffset();
                        if (k != 0 && text.getLength() == run.getEndOffset() - 1 && runCharCount == 1) {
                            break;
                        }

                        final int charCount = run.getEndOffset() - run.getStartOffset()
                                - ((k == para.getElementCount() - 1) ? 1 : 0);
                        String runText = TextUtilities.getText(text, run.getStartOffset(), charCount);
                        final boolean endParaRPr = runText.length() == 0 && j != paras.getElementCount() - 1;

                        boolean isBr = false;

                        final TextAttributeSet charProp = run.getAttributes();
                        // fields
                        boolean isField = TextStyleConstants.isField(charProp);
                        final int fieldType = TextStyleConstants.getFieldType(charProp);
                        final int formatType = TextStyleConstants.getFieldFormat(charProp);

                        if (endParaRPr) {
                            streamWriter.writeStartElement(DRAWINGML_MAIN, "endParaRPr");
                        } else {
                            // process escaping
                            isBr = runText.equals(String.valueOf('\u000b'));
                            if (isBr) {
                                streamWriter.writeStartElement(DRAWINGML_MAIN, "br");
                            } else if (isField) {
                                streamWriter.writeStartElement(DRAWINGML_MAIN, "fld");
                                streamWriter.writeAttribute("id", newGuid());
                                String fieldName = null;
                                switch (fieldType) {
                                    case 4088:
                                        fieldName = FieldType.DATETIME_FIGURE_OUT.getValue();
                                        break;
                                    case 4087:
                                        switch (formatType) {
                                            case 0:
                                                fieldName = FieldType.DATETIME1.getValue();
                                                break;
                                            case 1:
                                                fieldName = FieldType.DATETIME2.getValue();
                                                break;
                                            case 2:
                                                fieldName = FieldType.DATETIME3.getValue();
                                                break;
                                            case 3:
                                                fieldName = FieldType.DATETIME4.getValue();
                                                break;
                                            case 4:
                                                fieldName = FieldType.DATETIME5.getValue();
                                                break;
                                            case 5:
                                                fieldName = FieldType.DATETIME6.getValue();
                                                break;
                                            case 6:
                                                fieldName = FieldType.DATETIME7.getValue();
                                                break;
                                            case 7:
                                                fieldName = FieldType.DATETIME8.getValue();
                                                break;
                                            case 8:
                                                fieldName = FieldType.DATETIME9.getValue();
                                                break;
                                            case 9:
                                                fieldName = FieldType.DATETIME10.getValue();
                                                break;
                                            case 10:
                                                fieldName = FieldType.DATETIME11.getValue();
                                                break;
                                            case 11:
                                                fieldName = FieldType.DATETIME12.getValue();
                                                break;
                                            case 12:
                                                fieldName = FieldType.DATETIME13.getValue();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 4056:
                                        fieldName = FieldType.SLIDE_NUMBER.getValue();
                                        break;
                                    default:
                                        break;
                                }
                                if (fieldName != null) {
                                    streamWriter.writeAttribute("type", fieldName);
                                }
                            } else {
                                streamWriter.writeStartElement(DRAWINGML_MAIN, "r");
                            }

                            streamWriter.writeStartElement(DRAWINGML_MAIN, "rPr");
                        }

                        // 텍스트 속성을 작성한다.
                        final PresentationDocument presentation = templateShape.getContainer().getDocument();
                        writeRunProperties(streamWriter, slideRels, run.getAttributes(),
                                presentation.getFontList(), templateShape);

                        streamWriter.writeEndElement(); // rPr

                        if (!endParaRPr) {
                            if (!isBr) {
                                if (isField) {
                                    runText = String.valueOf(TextUtilities.getFieldText(text, fieldType, formatType,
                                            ((Slide) templateShape.getContainer()).getSlideIndex()));
                                }
                                streamWriter.writeStartElement(DRAWINGML_MAIN, "t");
                                streamWriter.writeCharacters(runText);
                                streamWriter.writeEndElement();
                            }

                            streamWriter.writeEndElement(); // r
                        }
                    }
                    streamWriter.writeEndElement(); // p
                }
            }
        }
    }

    static void writeFallbackText(final XMLStreamWriter streamWriter, final DrawingShape shape)
            throws XMLStreamException {

        String text = shape.getTextEffect().getText();
        if (text == null) {
            return;
        }

        streamWriter.writeStartElement(DRAWINGML_MAIN, "bodyPr");
        streamWriter.writeAttribute("wrap", "none");
        streamWriter.writeEndElement();

        streamWriter.writeStartElement(DRAWINGML_MAIN, "lstStyle");
        streamWriter.writeEndElement();

        streamWriter.writeStartElement(DRAWINGML_MAIN, "p");
        streamWriter.writeStartElement(DRAWINGML_MAIN, "pPr");
        streamWriter.writeAttribute("algn", "ctr");
        streamWriter.writeEndElement(); // pPr

        streamWriter.writeStartElement(DRAWINGML_MAIN, "r");
        streamWriter.writeStartElement(DRAWINGML_MAIN, "rPr");
        streamWriter.writeAttribute("sz", "3600");
        streamWriter.writeEndElement(); // rPr
        streamWriter.writeStartElement(DRAWINGML_MAIN, "t");
        streamWriter.writeCharacters(text);
        streamWriter.writeEndElement(); // t
        streamWriter.writeEndElement();
        streamWriter.writeEndElement(); // p
    }

    static void writeParagraphProperties(final XMLStreamWriter streamWriter, final TextAttributeSet paraProps,
        final TextAttributeSet parentProps, final TextWriteContext renderCtx, final boolean table,
        final boolean vertical) throws XMLStreamException {

        final int depth = TextStyleConstants.getDepth(paraProps);
        // depth Attribute
        if (depth > 0) {
            streamWriter.writeAttribute("lvl", String.valueOf(depth));
        }

        if (paraProps.isDefined(TextStyleConstants.ALIGNMENT)) {
            streamWriter.writeAttribute("algn", OoxmlValues.toAlignment(TextStyleConstants
                    .getAlignment(paraProps)));
        }

        if (paraProps.isDefined(TextStyleConstants.LATIN_LINE_BREAK)
                && !TextStyleConstants.isLatinLineBreak(paraProps)) {
            streamWriter.writeAttribute("latinLnBrk", "0");
        }

        // marL
        float marL = renderCtx.getLeftMargin(depth);
        if (marL != -1) {
            streamWriter.writeAttribute("marL", String.valueOf((int) UnitConverter.convert(
                    marL, 2, 3)));
        }

        // indent
        float indent = renderCtx.getIndent(depth);
        if (indent != -1) {
            streamWriter.writeAttribute("indent", String.valueOf((int) UnitConverter
                    .convert(indent - Math.max(marL, 0), 2, 3)));
        }

        // defTabSz = tab size
        float tab = renderCtx.getDefaultTabSize();
        if (tab != -1) {
            streamWriter.writeAttribute("defTabSz", String.valueOf((int) UnitConverter.convert(
                    tab, 2, 3)));
        }
        /*
         * <a:lnSpc> 	Line Spacing
         * <a:spcBef> 	Line Spacing Before Paragraph
         * <a:spcAft> 	Line Spacing After Paragraph
         */
        if (paraProps.isDefined(TextStyleConstants.LINE_SPACING)) {
            float value = TextStyleConstants.getLineSpacing(paraProps);
            if (value != 100) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "lnSpc");
                if (value >= 0) {
                    // Percentage is 1000ths of a percent
                    value *= 1000;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPct");
                    streamWriter.writeAttribute("val", String.valueOf((int) value));
                    streamWriter.writeEndElement();
                } else {
                    // Value in points is 100ths of a point
                    value = value / -8 * 100;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPts");
                    streamWriter.writeAttribute("val", String.valueOf((int) value));
                    streamWriter.writeEndElement();
                }
                streamWriter.writeEndElement();
            }
        }


        if (paraProps.isDefined(TextStyleConstants.SPACE_BEFORE)) {
            float lineSpacing = TextStyleConstants.getSpaceBefore(paraProps);
            if (lineSpacing != 0) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "spcBef");
                if (lineSpacing >= 0) {
                    // Percentage is 1000ths of a percent
                    lineSpacing *= 1000;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPct");
                    streamWriter.writeAttribute("val", String.valueOf((int) lineSpacing));
                    streamWriter.writeEndElement();
                } else {
                    // Value in points is 100ths of a point
                    lineSpacing = lineSpacing / -8 * 100;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPts");
                    streamWriter.writeAttribute("val", String.valueOf((int) lineSpacing));
                    streamWriter.writeEndElement();
                }
                streamWriter.writeEndElement();
            }
        }

        if (paraProps.isDefined(TextStyleConstants.SPACE_AFTER)) {
            float lineSpacing = TextStyleConstants.getSpaceAfter(paraProps);
            if (lineSpacing != 0) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "spcAft");
                if (lineSpacing >= 0) {
                    // Percentage is 1000ths of a percent
                    lineSpacing *= 1000;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPct");
                    streamWriter.writeAttribute("val", String.valueOf((int) lineSpacing));
                    streamWriter.writeEndElement();
                } else {
                    // Value in points is 100ths of a point
                    lineSpacing = lineSpacing / -8 * 100;
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "spcPts");
                    streamWriter.writeAttribute("val", String.valueOf((int) lineSpacing));
                    streamWriter.writeEndElement();
                }
                streamWriter.writeEndElement();
            }
        }

        if (!table && paraProps.isDefined(TextStyleConstants.BULLET) && !TextStyleConstants.hasBullet(paraProps)) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "buNone");
            streamWriter.writeEndElement();
        }

        boolean hasBullet = TextStyleConstants.hasBullet(paraProps);
        if (hasBullet) {
            // buClr
            final boolean hasBuColor = TextStyleConstants.hasBulletColor(paraProps);
            if (paraProps.isDefined(TextStyleConstants.BULLET_COLOR) && hasBuColor) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "buClr");
                streamWriter.writeStartElement(DRAWINGML_MAIN, "srgbClr");

                streamWriter.writeAttribute("val",
                        ColorFormatter.toHexString(renderCtx.resolveColor(TextStyleConstants
                                .getBulletColor(paraProps))));

                streamWriter.writeEndElement();
                streamWriter.writeEndElement();
            }

            // buSzPct
            final boolean hasBuSizePt = TextStyleConstants.hasBulletSize(paraProps);
            if (paraProps.isDefined(TextStyleConstants.BULLET_SIZE) && hasBuSizePt) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "buSzPct");
                streamWriter.writeAttribute("val", String.valueOf(TextStyleConstants.getBulletSize(paraProps) * 1000));
                streamWriter.writeEndElement();
            }

            TextAttributeSet props = parentProps != null ? parentProps : paraProps;
            switch (TextUtilities.getBulletType(props)) {
                case 1:
                    int blip = TextStyleConstants.getBulletBlip(props);
                    final String imageId = renderCtx.getBlipId(blip);

                    streamWriter.writeStartElement(DRAWINGML_MAIN, "buBlip");
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "blip");
                    streamWriter.writeAttribute("r:embed", imageId);
                    streamWriter.writeEndElement(); // blip
                    streamWriter.writeEndElement(); // buBlip
                    break;
                case 2:
                    // buAutoNum
                    int type = TextStyleConstants.getAutoNumberScheme(props);
                    int startAt = TextStyleConstants.getAutoNumberStart(props);
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "buAutoNum");
                    streamWriter.writeAttribute("type", OoxmlValues.toAutoNumberType(type));
                    streamWriter.writeAttribute("startAt", String.valueOf(startAt));
                    streamWriter.writeEndElement();
                    break;
                case 0:
                    // buFont
                    if (paraProps.isDefined(TextStyleConstants.BULLET_FONT)) {
                        streamWriter.writeStartElement(DRAWINGML_MAIN, "buFont");

                        final int faceIdx = TextStyleConstants.getBulletFont(paraProps);
                        final String face = renderCtx.getFonts().getFontName(faceIdx);
                        streamWriter.writeAttribute("typeface", face);
                        streamWriter.writeEndElement();
                    }

                    if (vertical) {
                        if (TextStyleConstants.getBulletChar(paraProps) != 0) {
                            streamWriter.writeStartElement(DRAWINGML_MAIN, "buChar");
                            streamWriter.writeAttribute("char",
                                    String.valueOf((char) TextStyleConstants.getBulletChar(paraProps)));
                            streamWriter.writeEndElement();
                        }
                    } else if (paraProps.isDefined(TextStyleConstants.BULLET_CHAR)) {
                        streamWriter.writeStartElement(DRAWINGML_MAIN, "buChar");
                        streamWriter.writeAttribute("char",
                                String.valueOf((char) TextStyleConstants.getBulletChar(paraProps)));
                        streamWriter.writeEndElement();
                    }
                    break;
                default:
                    break;
            }
        }

        final TabStops tabList = renderCtx.getTabStops();
        if (tabList != null) {
            final int t = tabList.getTabCount();
            if (t > 0) {
                streamWriter.writeStartElement(DRAWINGML_MAIN, "tabLst");
                for (int i = 0; i < t; i++) {
                    streamWriter.writeStartElement(DRAWINGML_MAIN, "tab");
                    final TabStop tabStop = tabList.getTab(i);

                    final float pos = UnitConverter.convert(tabStop.getPosition(), 2, 3);
                    final int align = tabStop.getAlignment();

                    streamWriter.writeAttribute("pos", String.valueOf((int) pos));
                    streamWriter.writeAttribute("algn", OoxmlValues.toTabAlignment(align));
                    streamWriter.writeEndElement(); // tab
                }
                streamWriter.writeEndElement(); // tabLst
            }
        }
    }

    static void writeRunProperties(final XMLStreamWriter streamWriter, final Relations slideRels,
        final TextAttributeSet charProps, final FontList fonts, final DrawingShape shape) throws XMLStreamException {

        streamWriter.writeAttribute("lang", LocaleUtil.getDefaultLocale().toString());
        streamWriter.writeAttribute("smtClean", "0");

        if (charProps.isDefined(TextStyleConstants.BOLD) && TextStyleConstants.isBold(charProps)) {
            streamWriter.writeAttribute("b", "1");
        }
        if (charProps.isDefined(TextStyleConstants.ITALIC) && TextStyleConstants.isItalic(charProps)) {
            streamWriter.writeAttribute("i", "1");
        }
        if (charProps.isDefined(TextStyleConstants.UNDERLINE) && TextStyleConstants.isUnderline(charProps)) {
            streamWriter.writeAttribute("u", "sng");
        }
        if (TextStyleConstants.isStrikethrough(charProps)) {
            streamWriter.writeAttribute("strike", "sngStrike");
        }
        if (charProps.isDefined(TextStyleConstants.FONT_SIZE)) {
            streamWriter.writeAttribute("sz", String.valueOf(TextStyleConstants.getFontSize(charProps) * 100));
        }
        if (charProps.isDefined(TextStyleConstants.BASELINE)) {
            streamWriter.writeAttribute("baseline", String.valueOf(TextStyleConstants.getBaseline(charProps) * 1000));
        }

        boolean emboss = charProps.isDefined(TextStyleConstants.EMBOSS) && TextStyleConstants.isEmboss(charProps);
        if (emboss) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "solidFill");
            streamWriter.writeStartElement(DRAWINGML_MAIN, "schemeClr");
            streamWriter.writeAttribute("val", "bg1");
            streamWriter.writeEndElement();
            streamWriter.writeEndElement();
        } else if (charProps.isDefined(TextStyleConstants.COLOR)) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "solidFill");
            streamWriter.writeStartElement(DRAWINGML_MAIN, "srgbClr");

            final long colorRef = TextStyleConstants.getColor(charProps);

            streamWriter.writeAttribute("val",
                    ColorFormatter.toHexString(new DrawingColor((int) colorRef).resolve(shape)));
            streamWriter.writeEndElement();
            streamWriter.writeEndElement();
        }

        if (emboss) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "effectDag");

            // cont 1
            streamWriter.writeStartElement(DRAWINGML_MAIN, "cont");
            streamWriter.writeAttribute("type", "tree");
            streamWriter.writeAttribute("name", "");

            // fillLine
            streamWriter.writeStartElement(DRAWINGML_MAIN, "effect");
            streamWriter.writeAttribute("ref", "fillLine");
            streamWriter.writeEndElement();// fillLine

            // outerShdw
            streamWriter.writeStartElement(DRAWINGML_MAIN, "outerShdw");
            streamWriter.writeAttribute("dist", "38100");
            streamWriter.writeAttribute("dir", "13500000");
            streamWriter.writeAttribute("algn", "br");

            streamWriter.writeStartElement(DRAWINGML_MAIN, "srgbClr");
            streamWriter.writeAttribute("val", "FFFFFF");
            streamWriter.writeEndElement();// srgbClr

            streamWriter.writeEndElement();// outerShdw

            streamWriter.writeEndElement(); // cont 1

            // cont 2
            streamWriter.writeStartElement(DRAWINGML_MAIN, "cont");
            streamWriter.writeAttribute("type", "tree");
            streamWriter.writeAttribute("name", "");

            // fillLine
            streamWriter.writeStartElement(DRAWINGML_MAIN, "effect");
            streamWriter.writeAttribute("ref", "fillLine");
            streamWriter.writeEndElement(); // fillLine

            // outerShdw
            streamWriter.writeStartElement(DRAWINGML_MAIN, "outerShdw");
            streamWriter.writeAttribute("dist", "38100");
            streamWriter.writeAttribute("dir", "2700000");
            streamWriter.writeAttribute("algn", "tl");

            streamWriter.writeStartElement(DRAWINGML_MAIN, "srgbClr");
            streamWriter.writeAttribute("val", "999999");
            streamWriter.writeEndElement();// srgbClr

            streamWriter.writeEndElement(); // outerShdw

            streamWriter.writeEndElement();// cont 2

            // fillLine
            streamWriter.writeStartElement(DRAWINGML_MAIN, "effect");
            streamWriter.writeAttribute("ref", "fillLine");
            streamWriter.writeEndElement(); // fillLine

            streamWriter.writeEndElement();// effectDag
        }

        // outerShdw
        if (charProps.isDefined(TextStyleConstants.SHADOW) && TextStyleConstants.isShadow(charProps)) {
            streamWriter.writeStartElement(DRAWINGML_MAIN, "effectLst");
            streamWriter.writeStartElement(DRAWINGML_MAIN, "outerShdw");
            streamWriter.writeAttribute("blurRad", "38100");
            streamWriter.writeAttribute("dist", "38100");
            streamWriter.writeAttribute("dir", "2700000");
            streamWriter.writeAttribute("algn", "tl");

            streamWriter.writeStartElement(DRAWINGML_MAIN, "srgbClr");
            streamWriter.writeAttribute("val", "C0C0C0");
            streamWriter.writeEndElement();// srgbClr

            streamWriter.writeEndElement();// outerShdw
            streamWriter.writeEndElement();// effectLst
        }

        if (charProps.isDefined(TextStyleConstants.LATIN_FONT)) {
            final int faceIdx = TextStyleConstants.getLatinFont(charProps);
            streamWriter.writeStartElement(DRAWINGML_MAIN, "latin");
            streamWriter.writeAttribute("typeface", fonts.getFontName(faceIdx));
            streamWriter.writeEndElement();
        }

        if (charProps.isDefined(TextStyleConstants.EA_FONT)) {
            final int faceIdx = TextStyleConstants.getEastAsianFont(charProps);
            streamWriter.writeStartElement(DRAWINGML_MAIN, "ea");
            streamWriter.writeAttribute("typeface", fonts.getFontName(faceIdx));
            streamWriter.writeEndElement();
        }

        // Hyperlinked characters get a relation and are written as properties of the run.
        if (ShowOptions.readLinkWrite && charProps.isDefined(TextStyleConstants.HYPERLINK)) {
            final int linkIndex = TextStyleConstants.getHyperlink(charProps);
            final PresentationDocument doc = ShapeUtil.getTopShape(shape).getContainer().getDocument();
            ExternalObject link = doc.getExternalObject(Integer.valueOf(linkIndex));

            if (link instanceof ExternalHyperlink) {
                HyperlinkWriter.write(streamWriter, slideRels, doc, ((ExternalHyperlink) link).getHyperlink());
            }
        }
    }

    private static String newGuid() {
        return "{" + randomHexString(8) + "-" + randomHexString(4) + "-" + randomHexString(4) +
                "-" + randomHexString(4) + "-" + randomHexString(12) + "}";
    }

    private static String randomHexString(int len) {
        final char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] str = new char[len];
        int num;
        for (int i = 0; i < len; i++) {
            while (true) {
                num = (int) (Math.random() * 50);
                if (num > -1 && num < 16) {
                    break;
                }
            }
            str[i] = hexDigits[num];
        }
        return String.valueOf(str);
    }

}
