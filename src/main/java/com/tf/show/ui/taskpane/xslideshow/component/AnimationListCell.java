/*
 * Paints one row of an AnimationList and supplies its tooltip. JList calls
 * getListCellRendererComponent for each row, which stores the list, item, selection flag and row
 * index in fields. The following paintComponent reads those fields to draw, in this order: the
 * optional trigger strip, the item number, the start-type and effect icons, the shape or media
 * name, and the selection frame. One instance is reused for every row, so painting always reflects
 * the most recent renderer call. Row height is 23 px, or 40 px when a 17 px trigger strip sits
 * above the row. All text truncation measures against the overridden getWidth, which follows the
 * enclosing scroll pane.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.common.swing.IconLoader;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextEffect;
import com.tf.drawing.action.ShapeDescriptions;
import com.tf.drawing.util.ShapeTypes;
import com.tf.showviewer.common.ShowResources;
import com.tf.show.ui.taskpane.xslideshow.EffectNames;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.EmbeddedSound;
import com.tf.showviewer.doc.external.LinkedMedia;
import com.tf.showviewer.doc.external.LinkedSound;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.filter.slidetiming.type.AnimationType;
import com.tf.showviewer.util.PlaceholderUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * 개별 Cell로서, 실제로 시퀀스의 정보를 보여주는 컴포넌트이다.
 * 
 */
class AnimationListCell extends JPanel implements ListCellRenderer {
   /** 진한 회색. 트리거 영역의 테두리를 그리는 데 사용된다. */
   public static final Color DARK_GRAY = new Color(64, 64, 64);
   /** 트리거 영역을 채우는 배경색. */
   public static final Color FACE_COLOR = new Color(212, 208, 200);

   /** AnimationList에 접근하기 위한 멤버 변수 */
   private AnimationList list;

   /** 현재 Cell이 표현하는 AnimationListItem */
   private AnimationListItem item;

   /** 셀 선택 여부 */
   private boolean selected;

   /** JList내의 index */
   private Integer index;

   /** onclick아이콘 */
   private Icon onClickIcon;

   /** after previous아이콘 */
   private Icon afterPreviousIcon;

   /**
    * Loaded once per class and used both as strip text and to measure the strip's label prefix
    * when truncating trigger names.
    */
   private static final String triggerLabel = ShowResources.getString("IDS_TASKPANE_XSLIDESHOW_UI_ANIMATIONLIST_TRIGGER");

   /**
    * 생성자.
    */
   public AnimationListCell() {
      // The start-type icons are loaded once per cell instance and reused for every row, unlike
      // effect icons, which are looked up on each paint.
      this.onClickIcon = IconLoader.getIcon(
            "/com/tf/show/images/customanimation/list_onClick.png", getClass());
      this.afterPreviousIcon = IconLoader.getIcon(
            "/com/tf/show/images/customanimation/list_afterPrevious.png",
            getClass());
      // Opaque with a white background, so super.paintComponent clears the previous row's drawing
      // before this row is painted.
      this.setOpaque(true);
      this.setBackground(Color.white);
   }

   /**
    * 실제 Cell을 형성하는 컴포넌트를 반환하는 메소드.
    * 
    * @param list 실제 정보를 가져오기 위한 JList.
    * @param value 표시할 항목의 객체.
    * @param index 셀의 색인 번호.
    * @param isSelected 셀 선택 여부.
    * @param cellHasFocus 셀 포커스 여부.
    * 
    * @return 현재 셀이 된 컴포넌트.
    */
   @Override
   public Component getListCellRendererComponent(JList list, Object value,
         int index, boolean isSelected, boolean cellHasFocus) {
      // These casts mean the renderer only works with an AnimationList holding AnimationListItem
      // values. Any other type throws ClassCastException. The fields are overwritten on every
      // call.
      this.list = (AnimationList) list;
      this.item = (AnimationListItem) value;
      this.selected = isSelected;
      this.index = index;

      // The tooltip is rebuilt for each row because the same component instance serves all rows.
      this.setToolTipText(buildToolTipText());

      return this;
   }

   /**
    * Builds HTML with a start-type label, a break, then the effect description, " : ", the shape
    * description and the shape's 1-based slide position. For example, a shape third in its slide's
    * list ends with " 3". A start type other than the three listed cases adds nothing before the
    * break. A shape not found in its slide adds no number.
    */
   private String buildToolTipText() {
      StringBuffer toolTipBuffer = new StringBuffer();

      toolTipBuffer.append("<html>");
      switch (item.effect.getStartType()) {
      case Click:
         toolTipBuffer.append(ShowResources
               .getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_ONCLICK"));
         break;
      case AfterPrevious:
         toolTipBuffer.append(ShowResources
               .getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_AFTERPREVIOUS"));
         break;
      case WithPrevious:
         toolTipBuffer.append(ShowResources
               .getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_WITHPREVIOUS"));
         break;
      }
      toolTipBuffer.append("<br>");
      toolTipBuffer.append(EffectNames.getDescription(item.effect));
      toolTipBuffer.append(" : ");
      toolTipBuffer.append(getShapeDescription(item.shape));
      // This local shadows the row-index field. It holds the shape's position, not the list row.
      Integer index = this.getShapeIndex();
      if (index != null) {
         toolTipBuffer.append(" " + index);
      }
      toolTipBuffer.append("</br>");

      toolTipBuffer.append("</html>");

      return toolTipBuffer.toString();
   }

   /**
    * 셀의 역할을 하는 컴포넌트를 직접 그리는 메소드.
    * 
    * @param graphics 적절히 설정이 돼 있는 Graphics2D.
    */
   @Override
   public void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);
      Color oldColor = graphics.getColor();
      Font oldFont = graphics.getFont();

      // 모드에 관계 없이 공통으로 사용할 폰트. 즉 default폰트의 11포인트.
      Font font = list.getFont();
      // Only the list font's face name is kept. Size is fixed at 11 and style at plain, whatever
      // the list's own font size.
      font = new Font(font.getFontName(), Font.PLAIN, 11);
      graphics.setFont(font);

      graphics.setColor(Color.black);

      FontMetrics fm = graphics.getFontMetrics(font);

      // The frame is drawn last so it lies over any text or icon near the row's edges.
      this.drawTriggerStrip(graphics, fm);
      this.drawNumber(graphics, fm);
      this.drawShapeName(graphics, fm);
      this.drawStartTypeIcon(graphics);
      this.drawEffectIcon(graphics);
      this.drawSelectionFrame((Graphics2D) graphics);

      // 디버그 모드에서는 shape ID를 함께 표시한다.
      if (com.tf.showviewer.common.ShowOptions.debugMode) {
         // Uses the same top and height adjustment as drawSelectionFrame, so the debug box stays
         // in the lower 23 px row. For a 40 px cell, top becomes 19 and height 23, so the box
         // starts at y=21 and is 14 px tall.
         int top = 2;
         int height = getHeight();

         if (height > 23) {
            top += 17;
            height -= 17;
         }

         String text = "shapeID:" + item.shape.getShapeId();
         Rectangle2D rect = fm.getStringBounds(text, graphics);
         graphics.setColor(Color.white);
         // The box is 16 px wider than the text because the text starts at x=153, 8 px inside the
         // box's left edge at 145.
         graphics.fillRect(145, top + 2, (int) rect.getWidth() + 16, height - 9);
         graphics.setColor(Color.BLACK);
         graphics.drawRect(145, top + 2, (int) rect.getWidth() + 16, height - 9);
         graphics.setColor(Color.red);
         graphics.drawString(text, 153, getHeight() - fm.getAscent() + 4);
      }
      // Restores the caller's color and font, since the Graphics object may be shared with later
      // painting.
      graphics.setColor(oldColor);
      graphics.setFont(oldFont);
   }

   /**
    * Trigger로 이벤트를 발생하는 시퀀스를 표현할 때, "Trigger: "라는 표현이 있는 부분을
    * 그리는 메소드.
    * 
    * @param graphics 현재 Graphics2D.
    * @param fm 적절히 설정이 된 FontMetrics.
    */
   private void drawTriggerStrip(Graphics graphics, FontMetrics fm) {
      // Only a special entry, the first numbered item of a trigger sequence, gets a strip. Its
      // taller preferred size leaves the space for it.
      if (isSpecialEntry()) {
         Color oldColor = graphics.getColor();
         {

            graphics.setColor(DARK_GRAY);

            // Outlines the strip with a cut top-left corner. For a 40 px cell, h-23-2 is 15 and
            // h-23-10 is 7. The outline runs from (8,2) right to (w-6,2), down to y=15, left to
            // x=3, up to y=7, and back to (8,2).
            graphics.drawPolygon(new int[] { 8, getWidth() - 6,
                  getWidth() - 6, 3, 3, 8 }, new int[] { 2, 2,
                  getHeight() - 23 - 2, getHeight() - 23 - 2,
                  getHeight() - 23 - 10, 2 }, 6);

            graphics.setColor(FACE_COLOR);

            // The fill polygon is inset by one pixel on the top and left, so the dark outline
            // stays visible around the face color.
            graphics.fillPolygon(new int[] { 9, getWidth() - 6,
                  getWidth() - 6, 4, 4, 8 }, new int[] { 3, 3,
                  getHeight() - 23 - 2, getHeight() - 23 - 2,
                  getHeight() - 23 - 10, 3 }, 6);

            // Draws a line along the strip's bottom edge, separating it from the row below.
            graphics.setColor(AnimationList.INACTIVE_SELECTION_COLOR);
            graphics.drawLine(4, getHeight() - 23 - 2, getWidth() - 7,
                  getHeight() - 23 - 2);

            graphics.setColor(Color.BLACK);

            String triggerName;
            if (item.effect.getTriggerShape() instanceof MediaShape) {
               // The x argument is the pixel width of the " label : " prefix plus 5. The
               // truncation budget is therefore the cell width minus that prefix width and 25
               // more.
               triggerName = getMediaNameOfEffect(graphics, fm, Integer
                     .valueOf((int) fm.getStringBounds(" " + triggerLabel
                           + " : ", graphics).getWidth() + 5));

               graphics.drawString(" " + triggerLabel + " : " + triggerName, 9,
                     getHeight() - fm.getAscent() + 4 - 19);
            } else {
               // Stays -1 when the trigger shape is not in its slide's list, and then no number is
               // appended. The cast requires the trigger shape's container to be a Slide.
               int shapeIndex = -1;
               ShapeList shapeList = ((com.tf.showviewer.doc.Slide) item.effect
                     .getTriggerShape().getContainer()).getShapeList();
               shapeIndex = findShapeIndex(item.effect.getTriggerShape(), shapeList);

               triggerName = getShapeDisplayName(item.effect.getTriggerShape(), graphics, fm, Integer
                     .valueOf((int) fm.getStringBounds(" " + triggerLabel
                           + " : ", graphics).getWidth() + 5));

               if (shapeIndex > 0) {
                  triggerName = triggerName + " " + shapeIndex;
               }
            }
            // Text sits 19 px above the row's baseline, which places it inside the 17 px strip.
            graphics.drawString(" " + triggerLabel + " : " + triggerName
                  , 9, getHeight() - fm.getAscent() + 4 - 19);
         }
         graphics.setColor(oldColor);
      }
   }

   /**
    * 트리거 shape가 shape 목록에서 몇 번째인지 반환한다. 없으면 -1.
    */
   private int findShapeIndex(DrawingShape shape, ShapeList shapeList) {
      // Compares shape IDs against the current item's trigger shape and returns the 1-based
      // position of the first match.
      for (int i = 0; i < shapeList.getShapeCount(); i++) {
         int id = shapeList.getShape(i).getShapeId();
         if (id == item.effect.getTriggerShape().getShapeId()) {
            return i + 1;
         }
      }
      return -1;
   }

   /**
    * 항목의 번호 값을 표시한다.
    * 
    * @param graphics 적절히 설정이 된 Graphics2D.
    * @param fm 적절히 설정이 된 FontMetrics.
    */
   private void drawNumber(Graphics graphics, FontMetrics fm) {
      // A null number draws nothing, leaving the number column blank for that row.
      if (item.number != null) {
         // AnimationListItem의 번호 값을 그린다.
         graphics.drawString(" " + item.number, 12, getHeight()
               - fm.getAscent() + 4);
      }
   }

   /**
    * Shape의 표현 이름을 실제로 그린다.
    * 
    * @param graphics 적절히 설정이 돼 있는 Graphics2D.
    * @param fm 적절히 설정이 된 FontMetrics.
    */
   private void drawShapeName(Graphics graphics, FontMetrics fm) {
      // Media-call effects on media shapes show the media file name. Every other effect shows the
      // shape description with its slide position, or " *" when the shape is not in its slide's
      // list.
      if (item.effect.getAnimationType() == AnimationType.MediaCall
            && item.shape instanceof MediaShape) {
         // x is 80, matching the drawing x, so the name may use the cell width minus 100 px.
         graphics.drawString(getMediaName(graphics, fm, Integer.valueOf(80)),
               80, getHeight() - fm.getAscent() + 4);
      } else {
         Integer index = getShapeIndex();
         String shapeName = getShapeDisplayName(item.shape, graphics, fm, Integer
               .valueOf(80));
         if (index != null) {
            graphics.drawString(shapeName + " " + index, 80, getHeight()
                  - fm.getAscent() + 4);
         } else {
            graphics.drawString(shapeName + " *", 80, getHeight()
                  - fm.getAscent() + 4);
         }
      }
   }

   /**
    * 애니메이션 대상 미디어의 파일 이름을 셀 너비에 맞게 잘라 반환한다.
    */
   private String getMediaName(Graphics graphics, FontMetrics fm, Integer x) {
      // Resolves the file path. For sounds, a linked sound gives its URI path and an embedded
      // sound gives the name of the sound found by its ID in the document's sound table. Any
      // non-sound external is cast to LinkedMedia and gives its URI path. A missing external, URI
      // or sound leaves the path null.
      MediaShape media = (MediaShape) item.shape;
      com.tf.showviewer.doc.PresentationDocument document = media.getContainer().getDocument();
      com.tf.showviewer.doc.external.ExternalObject external = document.getExternalObject(media.getMediaIndex());
      String filePath = null;
      if (external != null) {
         if (media.isSound()) {
         	if(external instanceof LinkedSound){
         		URI uri = ((LinkedSound) external).getUri();
         		if (uri != null) {
                    filePath = uri.getPath();
                }
         	}else if(external instanceof EmbeddedSound){
         		Integer soundId = ((EmbeddedSound) external).getSoundId();
         		Sound sound = document.getSounds()
                     .get(soundId);
         		if (sound != null) {
                    filePath = sound.getName();
                }
         	}
         } else {
         	URI uri = ((LinkedMedia) external).getUri();
            if (uri != null) {
               filePath = uri.getPath();
            }
         }
      }
      
      // A null path becomes "Unknown".
      String fileName = getFileName(filePath);

      // For example, with a cell width of 300 and x=80, the text may be up to 200 px wide before
      // truncation.
      int maxWidth = this.getWidth() - (x.intValue() + 20);

      double width = fm.getStringBounds(fileName, graphics).getWidth();
      if (width > maxWidth) {
         // Characters are removed one at a time until the text fits or none is left. The "..." is appended
         // afterwards, so the result can be slightly wider than maxWidth.
         while (width > maxWidth && !fileName.isEmpty()) {
            fileName = fileName.substring(0, fileName.length() - 1);
            width = fm.getStringBounds(fileName, graphics).getWidth();
         }
         fileName = fileName + "...";
      }
      return fileName;
   }
   
   /**
    * 트리거 미디어의 파일 이름을 셀 너비에 맞게 잘라 반환한다.
    */
   private String getMediaNameOfEffect(Graphics graphics, FontMetrics fm, Integer x) {
      // Applies the same resolution and truncation as getMediaName, but to the effect's trigger
      // shape rather than the animated shape.
      MediaShape media = (MediaShape) item.effect.getTriggerShape();
      com.tf.showviewer.doc.PresentationDocument document = media.getContainer().getDocument();
      com.tf.showviewer.doc.external.ExternalObject external = document.getExternalObject(media.getMediaIndex());
      String filePath = null;
      if (external != null) {
         if (media.isSound()) {
         	if(external instanceof LinkedSound){
         		URI uri = ((LinkedSound) external).getUri();
         		if (uri != null) {
                    filePath = uri.getPath();
                }
         	}else if(external instanceof EmbeddedSound){
         		Integer soundId = ((EmbeddedSound) external).getSoundId();
         		Sound sound = document.getSounds()
                     .get(soundId);
         		if (sound != null) {
                    filePath = sound.getName();
                }
         	}
         } else {
         	URI uri = ((LinkedMedia) external).getUri();
            if (uri != null) {
               filePath = uri.getPath();
            }
         }
      }
      
      String fileName = getFileName(filePath);

      int maxWidth = this.getWidth() - (x.intValue() + 20);

      double width = fm.getStringBounds(fileName, graphics).getWidth();
      if (width > maxWidth) {
         while (width > maxWidth && !fileName.isEmpty()) {
            fileName = fileName.substring(0, fileName.length() - 1);
            width = fm.getStringBounds(fileName, graphics).getWidth();
         }
         fileName = fileName + "...";
      }
      return fileName;
   }

   /**
    * If the path contains a backslash, takes the text after the last backslash; otherwise takes
    * the text after the last slash, and with no slash at all, lastIndexOf gives -1 and the whole
    * string is kept. Every "%20" then becomes a space. For example, "C:\a\my%20song.wav" gives "my
    * song.wav".
    */
   private String getFileName(String filePath) {
      String fileName = null;
      if (filePath != null) {
         if (filePath.indexOf("\\") >= 0) {
            fileName = filePath.substring(filePath.lastIndexOf("\\") + 1,
                  filePath.length());
         } else {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                  filePath.length());
         }
         fileName = fileName.replaceAll("%20", " ");
      } else {
         fileName = "Unknown";
      }
      return fileName;
   }

   /**
    * 해당하는 shape가 현재 Slide의 shape 목록에서 몇 번째인지를 반환하는 메소드.
    * 
    * @return 1부터 시작하는 순번. 없으면 null.
    */
   private Integer getShapeIndex() {
      // The cast requires the animated shape's container to be a Slide. Both the tooltip and the
      // drawn name depend on this.
      com.tf.showviewer.doc.Slide slide = (com.tf.showviewer.doc.Slide)item.shape
            .getContainer();
      Integer index = null;
      ShapeList shapeList = slide.getShapeList();
      for (int i = 0; i < shapeList.getShapeCount(); i++) {
         // Matches on shape ID and stops at the first match, giving a 1-based position.
         if (shapeList.getShape(i).getShapeId() == item.shape.getShapeId()) {
            index = i + 1;
            break;
         }
      }
      return index;
   }

   /**
    * 시작 방식 아이콘을 그리는 메소드.
    * 
    * @param graphics 적절히 설정이 돼 있는 Graphics2D.
    */
   private void drawStartTypeIcon(Graphics graphics) {
      Icon icon = null;
      // WithPrevious and any other start type leave icon null, so no start icon is drawn.
      switch (item.effect.getStartType()) {
      case Click:
         icon = this.onClickIcon;
         break;
      case AfterPrevious:
         icon = this.afterPreviousIcon;
         break;
      }
      if (icon != null) {
         // Drawn at x=27, bottom-aligned 3 px above the cell's lower edge, matching the effect
         // icon at x=57.
         icon.paintIcon(this, graphics, 27, getHeight()
               - icon.getIconHeight() - 3);
      }
   }

   /**
    * effect아이콘을 그리는 메소드. 효과의 종류와 이름에 따라 아이콘이
    * 변경된다.
    * 
    * @param graphics 적절히 설정이 돼 있는 Graphics2D.
    */
   private void drawEffectIcon(Graphics graphics) {
      Icon icon = null;
      String iconURLString = null;
      // The icon resource path is built from the lower-cased animation type name and effect name.
      // When IconLoader returns null, no effect icon is painted.
      String effectType = item.effect.getAnimationType().getName().toLowerCase();
      String effectName = item.effect.getEffectName().toLowerCase();

      iconURLString = "/com/tf/show/images/customanimation/effectlist/"
            + effectType + "/" + effectName + ".png";

      icon = IconLoader.getIcon(iconURLString, getClass());

      if (icon != null) {
         icon.paintIcon(this, graphics, 57, getHeight()
               - icon.getIconHeight() - 3);
      }
   }

   /**
    * Cell의 너비를 JScrollPane의 viewport에 맞게 좁히기 위한 메소드.
    */
   @Override
   public int getWidth() {
      // When the list's direct parent is a JScrollPane, its width is used. Otherwise the loop
      // climbs the ancestors to the first JScrollPane, for example past a viewport. In both cases
      // 15 px is subtracted while the vertical scroll bar is visible. With no scroll pane, the
      // component's own width is returned.
      Component component = list.getParent();
      if (component != null && component instanceof JScrollPane) {
         JScrollPane jsp = (JScrollPane) component;
         return (jsp.getVerticalScrollBar().isVisible()) ? jsp.getWidth() - 15
               : jsp.getWidth();
      } else {
         while (component != null && !(component instanceof JScrollPane)) {
            component = component.getParent();
         }
         if (component != null && component instanceof JScrollPane) {
            return (((JScrollPane) component).getVerticalScrollBar()
                  .isVisible()) ? component.getWidth() - 15 : component
                  .getWidth();
         } else {
            return super.getWidth();
         }
      }
   }

   /**
    * Cell이 선택이 됐음을 나타내기 위한 프레임을 그리는 메소드. Cell이 선택되면 이 메소드가
    * 호출돼, 현재 Cell이 선택됐음을 보여준다.
    */
   private void drawSelectionFrame(Graphics2D g2d) {
      Color oldColor = g2d.getColor();
      Stroke oldStroke = g2d.getStroke();

      // In cells taller than 23 px, the frame skips the 17 px trigger strip. For a 40 px cell, top
      // becomes 19 and height 23, so the frame is 19 px tall.
      int top = 2;
      int height = getHeight();

      if (height > 23) {
         top += 17;
         height -= 17;
      }

      if (selected) {
         g2d.setStroke(new BasicStroke(1.5f));

         // The frame color distinguishes a focused list from an inactive one.
         if (list.isActive()) {
            g2d.setColor(AnimationList.ACTIVE_SELECTION_COLOR);
         } else {
            g2d.setColor(AnimationList.INACTIVE_SELECTION_COLOR);
         }

         g2d.drawRect(4, top, getWidth() - 10, height - 4);
      } else if (list.getHighlightIndex() == index.intValue()) {
         g2d.setColor(Color.gray);
         g2d.drawRect(4, top, getWidth() - 11, height - 5);
      } else {
         // A white frame on the white background leaves unselected rows visually frameless.
         g2d.setColor(Color.white);
         g2d.drawRect(4, top, getWidth() - 10, height - 4);
      }
      g2d.setColor(oldColor);
      g2d.setStroke(oldStroke);
   }

   @Override
   public Dimension getPreferredSize() {
      // The height has to match isSpecialEntry, because drawTriggerStrip paints into the extra 17
      // px above the base row.
      if (isSpecialEntry()) {
         // The height must agree with isSpecialEntry. The width always follows the list.
         return new Dimension(list.getWidth(), 40);
      }

      return new Dimension(list.getWidth(), 23);
   }

   /**
    * 트리거 영역을 함께 그려야 하는 항목인지 여부.
    */
   private boolean isSpecialEntry() {
      // True only when the effect has a trigger shape and the item number is exactly 1. A null
      // number is never special.
      if ((item.effect.getTriggerShape() != null) && (item.number != null) && item.number.intValue() == 1) {
         return true;
      }

      return false;
   }

   private String getShapeDisplayName(DrawingShape shape, Graphics graphics, FontMetrics fm,
         Integer x) {
      // Truncation works like getMediaName: characters are dropped until the text fits in the
      // width minus (x + 20), then "..." is appended.
      String shapeName = getShapeDescription(shape);

      int maxWidth = this.getWidth() - (x.intValue() + 20);

      double width = fm.getStringBounds(shapeName, graphics).getWidth();
      if (width > maxWidth) {
         while (width > maxWidth && !shapeName.isEmpty()) {
            shapeName = shapeName.substring(0, shapeName.length() - 1);
            width = fm.getStringBounds(shapeName, graphics).getWidth();
         }
         shapeName = shapeName + "...";
      }
      return shapeName;
   }

   /**
    * WordArt uses its text, or a generic label when it has none. Placeholders are labelled as
    * title or body. Other positive shape types use their type description. Anything left uses the
    * generic autoshape label.
    */
   private String getShapeDescription(DrawingShape shape) {
      String shapeDesc = null;

      int shapeType = shape.getShapeType();

      if (ShapeTypes.isWordArt(shapeType)) {
         TextEffect textEffect = shape.getTextEffect();
         if (textEffect != null) {
            shapeDesc = textEffect.getText();
         } else {
            shapeDesc = ShowResources.getString("IDS_SHAPE_DESC_WORDART");
         }
      } else if (PlaceholderUtils.isPlaceholder(shape)) {
         if (PlaceholderUtils.isTitle(shape)) {
            shapeDesc = ShowResources.getString("IDS_SHAPE_DESC_PLACEHOLDER_TITLE");
         } else {
            shapeDesc = ShowResources.getString("IDS_SHAPE_DESC_PLACEHOLDER_BODY");
         }
      } else if (shapeType > 0) {
         shapeDesc = ShapeDescriptions.getDescription(shapeType);
      } else {
         shapeDesc = ShowResources.getString("IDS_SHAPE_DESC_MOREAUTOSHAPE");
      }
      return shapeDesc;
   }
}
