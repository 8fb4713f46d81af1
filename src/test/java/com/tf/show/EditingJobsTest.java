/*
 * Drives the presentation editor's editing commands through its real menus on the Swing event
 * thread, then checks the slide model, the slide selection and the undo history after each step.
 * Each test starts from a new three-slide deck built with Apache POI from the first master's
 * title-and-content layout. Every slide holds a title ("One", "Two", "Three") and a lower-case
 * body ("one body" and so on). Small helpers reach the model through the document's show document
 * and base pane. A few tests call ShowMenuActions directly to pass lists, indices or slides that
 * no menu item takes.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFrameFormat;
import com.tf.show.documentview.outline.OutlineEditorView;
import com.tf.show.text.ShowTextBox;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayouts;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.util.SlideFactory;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditingJobsTest extends EditorTestBase {

	@BeforeEach
	void open() throws Exception {
		open("edit.pptx", show -> {
			for (String text : new String[] {"One", "Two", "Three"}) {
				// Placeholder 0 gets the title and placeholder 1 the body, so on slide 0 shape 0
				// reads "One" and shape 1 reads "one body", which later tests rely on.
				XSLFSlide slide = show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_AND_CONTENT));
				slide.getPlaceholder(0).setText(text);
				slide.getPlaceholder(1).setText(text.toLowerCase() + " body");
			}
		});
	}

	PresentationDocument doc() {
		return document.getShowDocument();
	}

	ShowBasePane pane() {
		return document.getBasePane();
	}

	Slide slide(int index) {
		return doc().getSlide(index);
	}

	/**
	 * Copies the pane's list so a test can keep a snapshot taken before an edit and compare it by
	 * list equality after undo or redo.
	 */
	List<Slide> slides() {
		return new ArrayList<Slide>(pane().getSlides());
	}

	void select(Slide... slides) {
		// The last given slide is passed as the second argument, and null when called with no
		// slides, which empties the selection.
		pane().getSlideSelection().select(List.of(slides), slides.length == 0 ? null : slides[slides.length - 1]);
	}

	/**
	 * Reads the whole text of a shape's text body, from offset 0 over the document's full length.
	 */
	static String text(DrawingShape shape) throws Exception {
		ShowTextDocument text = shape.getTextBody().getTextDocument();
		return text.getText(0, text.getLength());
	}

	@Test
	void undoAndRedoFollowTheStackAndTheModifiedFlag() throws Throwable {
		edt(() -> {
			click("Insert", "New Slide");
			assertEquals(4, doc().getSlideCount());
			assertTrue(item("Edit", "Undo").isEnabled());
			assertFalse(item("Edit", "Redo").isEnabled());
			assertTrue(document.getUndoManager().isModified());
			// One insert is the whole history, so undoing it must clear the modified flag, disable
			// Undo and enable Redo.
			click("Edit", "Undo");
			assertEquals(3, doc().getSlideCount());
			assertEquals(slide(0), pane().getCurrentSlide());
			assertFalse(item("Edit", "Undo").isEnabled());
			assertTrue(item("Edit", "Redo").isEnabled());
			assertFalse(document.getUndoManager().isModified());
			click("Edit", "Redo");
			assertEquals(4, doc().getSlideCount());
			// The redone slide returns at index 1, becomes current again, and the document counts
			// as modified once more.
			assertEquals(slide(1), pane().getCurrentSlide());
			assertTrue(document.getUndoManager().isModified());
		});
	}

	@Test
	void shapesArePastedShiftedAsOneUndoStepAndCutAway() throws Throwable {
		edt(() -> {
			ShapeList shapes = slide(0).getShapeList();
			// Each child is linked both ways: its parent is set and it is added to the group's
			// children. The group bounds enclose both children, x from 600 to 2400, width 1800.
			GroupShape group = new GroupShape();
			for (int x : new int[] {600, 1800}) {
				AutoShape child = new AutoShape();
				child.setBounds(new Rectangle(x, 2400, 600, 600));
				child.setParent(group);
				group.getChildren().add(child);
			}
			group.setBounds(new Rectangle(600, 2400, 1800, 600));
			slide(0).addShape(group);
			DrawingShape title = shapes.getShape(0);
			title.setSelected(true);
			group.setSelected(true);
			click("Edit", "Copy");
			click("Edit", "Paste");
			// Title and group pasted together add two shapes after the three already present: the
			// title copy at index 3 and the group copy at 4.
			assertEquals(5, shapes.getShapeCount());
			DrawingShape copy = shapes.getShape(3);
			assertEquals("One", text(copy));
			// 10 pixels at 100 percent are 60 master units; a group's children move with it
			assertEquals(title.getBounds().x + 60, copy.getBounds().x);
			// The group copy's second child moves from 1800 to 1860 along with its group.
			assertEquals(1860, ((GroupShape) shapes.getShape(4)).getChild(1).getBounds().x);
			assertTrue(copy.isSelected() && !title.isSelected());
			// A single undo removes both pasted shapes, which shows the paste was recorded as one
			// step.
			click("Edit", "Undo");
			assertEquals(3, shapes.getShapeCount());
			click("Edit", "Redo");
			assertEquals(5, shapes.getShapeCount());
			copy.setSelected(true);
			click("Edit", "Cut");
			assertEquals(4, shapes.getShapeCount());
			// nothing lies where the cut shape was: the paste is not shifted
			click("Edit", "Paste");
			assertEquals(copy.getBounds(), shapes.getShape(4).getBounds());
		});
	}

	@Test
	void slidesAreCopiedCutAndPastedInTheSorterAndSlideList() throws Throwable {
		edt(() -> {
			// an empty clipboard: the paste logs and does nothing
			ShowMenuActions.pasteFromClipboard(document);
			assertEquals(3, doc().getSlideCount());
			// canUndo staying false shows the empty paste recorded nothing.
			assertFalse(document.getUndoManager().canUndo());
			click("View", "Slide Sorter");
			select(slide(0), slide(1));
			click("Edit", "Copy");
			// With slides 0 and 1 copied and slide 2 selected, the copies go in after slide 2, at
			// indices 3 and 4, and become the selection.
			select(slide(2));
			click("Edit", "Paste");
			assertEquals(5, doc().getSlideCount());
			assertEquals("One", text(slide(3).getShapeList().getShape(0)));
			assertEquals("Two", text(slide(4).getShapeList().getShape(0)));
			assertEquals(List.of(slide(3), slide(4)), pane().getSlideSelection().getSelectedSlides());
			click("Edit", "Undo");
			assertEquals(3, doc().getSlideCount());
			click("View", "Normal");
			pane().getSlideListPane().requestFocus();
		});
		// Focus arrives through later events on the event thread, so this wait runs outside edt.
		// It polls up to 100 times at 20 ms, two seconds in all; sleeping inside edt would block
		// the very events it waits for.
		for (int i = 0; i < 100 && pane().getCurrentView() != pane().getSlideListPane(); i++) {
			Thread.sleep(20);
		}
		edt(() -> {
			assertTrue(item("Edit", "Copy").isEnabled());
			Slide first = slide(0);
			select(first);
			// Cutting the first of three slides leaves two and makes the new first slide current;
			// pasting then puts the copy after it, at index 1.
			click("Edit", "Cut");
			assertEquals(2, doc().getSlideCount());
			assertEquals(slide(0), pane().getCurrentSlide());
			click("Edit", "Paste");
			assertEquals("One", text(slide(1).getShapeList().getShape(0)));
			// The pasted slide is a new object, not the one that was cut.
			assertNotSame(first, slide(1));
		});
	}

	@Test
	void selectAllDuplicateAndClearActOnTheShapes() throws Throwable {
		edt(() -> {
			ShapeList shapes = slide(0).getShapeList();
			click("Edit", "Select All");
			// Select All picks both placeholders of slide 0.
			assertEquals(2, shapes.getSelectedShapes().getShapeCount());
			click("Edit", "Duplicate");
			assertEquals(4, shapes.getShapeCount());
			// The copy of the body (index 1) lands at index 3, shifted 60 units down.
			assertEquals(shapes.getShape(1).getBounds().y + 60, shapes.getShape(3).getBounds().y);
			// Clear removes only the selected shapes. After Duplicate those are the two copies, so
			// the originals stay and index 1 still reads "one body".
			click("Edit", "Clear");
			assertEquals(2, shapes.getShapeCount());
			assertEquals("one body", text(shapes.getShape(1)));
			click("Edit", "Undo");
			assertEquals(4, shapes.getShapeCount());
			DrawingShape body = shapes.getShape(1);
			body.setSelected(true);
			click("Edit", "Clear");
			click("Edit", "Undo");
			// Undoing Clear must put the same body object back at its old index, not a copy of it.
			assertEquals(body, shapes.getShape(1));
		});
	}

	@Test
	void duplicatedSlidesFollowTheSelectionWithTheMasterIdsOfItsLayout() throws Throwable {
		edt(() -> {
			int master = doc().getMainMaster().getId();
			LayoutSlide layout = (LayoutSlide) doc().getLayouts().get(1);
			// a slide of the master
			select(slide(0), slide(1));
			click("Insert", "Duplicate Slides");
			// Copies go in after the selection: "One" at index 2 and "Two" at 3, five slides in
			// all.
			assertEquals(5, doc().getSlideCount());
			assertEquals("Two", text(slide(3).getShapeList().getShape(0)));
			assertEquals(master, slide(2).getMasterId());
			// a slide of a plain layout: type-0 copies get its master's id, others the layout's
			slide(4).setMasterId(layout.getId());
			slide(4).setSlideType(1);
			select(slide(3), slide(4));
			ShowMenuActions.duplicateSelectedSlides(document);
			// Slide 5 copies slide 3, whose type was left as it was, and slide 6 copies the
			// retyped slide 4; the last copy ends up current.
			assertEquals(master, slide(5).getMasterId());
			assertEquals(layout.getId(), slide(6).getMasterId());
			assertEquals(slide(6), pane().getCurrentSlide());
			// no selection: the main master's id
			select();
			ShowMenuActions.duplicateSlides(document, List.of(slide(4)), 0);
			assertEquals(master, slide(0).getMasterId());
			// One more copy brings the deck to eight slides.
			assertEquals(8, doc().getSlideCount());
		});
	}

	@Test
	void deleteSlideRemovesSlidesTheMasterOrTheOutlineText() throws Throwable {
		edt(() -> {
			select(slide(1));
			// Slide 1 of three is deleted, leaving two.
			click("Edit", "Delete Slide");
			assertEquals(2, doc().getSlideCount());
			click("View", "Slide Master");
			LayoutSlide master = doc().getMainMaster();
			int layouts = doc().getLayoutCount();
			// In master view the command deletes a layout instead: the main master leaves the
			// layout list and the new first layout becomes current.
			click("Edit", "Delete Slide");
			assertEquals(layouts - 1, doc().getLayoutCount());
			assertFalse(doc().getLayouts().contains(master));
			assertEquals(doc().getLayouts().get(0), pane().getCurrentSlide());
			// Undo restores the master at index 0 of the layouts.
			click("Edit", "Undo");
			assertEquals(master, doc().getLayouts().get(0));
			click("View", "Outline");
			((OutlineEditorView) pane().getCurrentView()).getOutlineText().select(0, 2);
			// In outline view Delete Slide removes the selected text instead of a slide: the count
			// stays 2 and the first title "One" becomes "e".
			click("Edit", "Delete Slide");
			assertEquals(2, doc().getSlideCount());
			assertEquals("e", text(slide(0).getShapeList().getShape(0)));
		});
	}

	@Test
	void deletingSelectsTheSlideAfterAndUndoRestores() throws Throwable {
		edt(() -> {
			List<Slide> all = slides();
			// first, middle, last, all: the slide after the deleted ones, else the last one left
			Slide[][] deleted = {{all.get(0)}, {all.get(1)}, {all.get(2)}, all.toArray(new Slide[0])};
			// Traced on slides A, B, C: deleting A leaves B current, deleting B leaves C, deleting
			// C leaves B as the last one left, and deleting all leaves none, so null.
			Slide[] after = {all.get(1), all.get(2), all.get(1), null};
			for (int i = 0; i < deleted.length; i++) {
				// Each case starts with the first slide selected, which undo must make current
				// again.
				select(all.get(0));
				ShowMenuActions.deleteSlides(document, List.of(deleted[i]));
				assertEquals(3 - deleted[i].length, doc().getSlideCount());
				assertEquals(after[i], pane().getCurrentSlide());
				ShowMenuActions.undo(document);
				// Undo must bring back every slide in its old order, not only the count.
				assertEquals(all, slides());
				assertEquals(all.get(0), pane().getCurrentSlide());
			}
			// Redo replays the last undone step, deleting all three slides.
			ShowMenuActions.redo(document);
			assertEquals(0, doc().getSlideCount());
		});
	}

	@Test
	void slidesMoveToIndicesUndoably() throws Throwable {
		edt(() -> {
			List<Slide> s = slides();
			// A list of slides and a list of target indices are passed: moving C to 0 turns A, B,
			// C into C, A, B.
			ShowMenuActions.moveSlides(document, new ArrayList<>(List.of(s.get(2))), new ArrayList<>(List.of(0)));
			assertEquals(List.of(s.get(2), s.get(0), s.get(1)), slides());
			ShowMenuActions.undo(document);
			assertEquals(s, slides());
			ShowMenuActions.redo(document);
			assertEquals(List.of(s.get(2), s.get(0), s.get(1)), slides());
			// Each move starts again from A, B, C.
			ShowMenuActions.undo(document);
			// Moving A and B to 1 gives C, A, B, which matches inserting them at index 1 of what
			// remains once they are removed, the list [C].
			ShowMenuActions.moveSlidesTo(document, new ArrayList<>(List.of(s.get(0), s.get(1))), 1);
			assertEquals(List.of(s.get(2), s.get(0), s.get(1)), slides());
			ShowMenuActions.undo(document);
			// slides 1 and 2 (by index) to 0 and 1
			ShowMenuActions.moveSlidesRange(document, 1, 2, 0);
			assertEquals(List.of(s.get(1), s.get(2), s.get(0)), slides());
		});
	}

	@Test
	void slidesAreInsertedAfterTheSelectionWithTheirLayouts() throws Throwable {
		edt(() -> {
			select(slide(1));
			click("Insert", "New Slide");
			// Inserted after selected slide 1, the new slide sits at index 2 with the
			// title-and-text layout type. Its title has shape id 2 and font size 44 at its first
			// character.
			assertEquals(SlideLayouts.TITLE_AND_TEXT.getSlideType(), slide(2).getSlideType());
			assertEquals(2, slide(2).getShapeList().getShape(0).getShapeId());
			assertEquals(44, TextStyleConstants.getFontSize(slide(2).getShapeList().getShape(0).getTextBody().getTextDocument().getCharacterElement(0).getAttributes()));
			// The inserted slide becomes current, so the next insert goes after it.
			assertEquals(slide(2), pane().getCurrentSlide());
			click("Insert", "Title Slide");
			assertEquals(SlideLayouts.TITLE_SLIDE.getSlideType(), slide(3).getSlideType());
			// The title slide lands at index 3. Its subtitle's first paragraph has alignment 1,
			// the value the Center item gives in the format test below, and no bullet.
			AttributeSet subtitle = slide(3).getShapeList().getShape(1).getTextBody().getTextDocument().getParagraphElement(0).getAttributes();
			assertTrue(TextStyleConstants.getAlignment(subtitle) == 1 && !TextStyleConstants.hasBullet(subtitle));
			Slide made = SlideFactory.createSlide(doc(), 0, SlideLayouts.TITLE_SLIDE);
			ShowMenuActions.insertSlideAt(document, made, 0);
			assertEquals(made, slide(0));
			// Undoing the insert at 0 makes the title slide, back at index 3, current again.
			ShowMenuActions.undo(document);
			assertEquals(slide(3), pane().getCurrentSlide());
			// an empty presentation gets a title slide
			ShowMenuActions.deleteSlides(document, slides());
			click("Insert", "New Slide");
			assertEquals(SlideLayouts.TITLE_SLIDE.getSlideType(), slide(0).getSlideType());
		});
	}

	@Test
	void textBoxTurnsItsTextTheNearestQuarterTogglesEditingAndTakesFields() throws Throwable {
		Field rotation = TextFrameFormat.class.getDeclaredField("textRotation");
		rotation.setAccessible(true);
		double[] rotations = {180, 30, 300, 350, 90};
		// Each expected value is 4 minus the shape's rotation in nearest quarter turns, mod 4. For
		// example, 300 degrees is nearest 3 quarters, giving 1; 90 gives 3; 180 gives 2; 30 and
		// 350 round to 0 and 4, both giving 0.
		int[] quarters = {2, 0, 1, 0, 3};
		edt(() -> {
			AutoShape box = null;
			for (int i = 0; i < rotations.length; i++) {
				box = new AutoShape();
				box.setBounds(new Rectangle(600, 600, 1200, 600));
				box.setRotation(rotations[i]);
				slide(0).addShape(box);
				// Clearing the editor's selection first leaves the new box as the only selected
				// shape when Text Box is clicked.
				pane().getSlideEditorView().clearSelection();
				box.setSelected(true);
				click("Insert", "Text Box");
				// Text Box on a selected shape without text gives it a text body.
				assertNotNull(box.getTextBody());
				assertEquals(quarters[i], rotation.get(box.getTextFormat()));
			}
			// The last box is still being edited, and its edit view works on the box's own text
			// document.
			ShowTextBox editing = pane().getSlideEditorView().getEditingTextBox();
			assertEquals(box.getTextBody().getTextDocument(), editing.getTextDocument());
			// The fields go into the edited box: two characters once trimmed, with a field of one
			// type at offset 0 and of another at offset 1.
			click("Insert", "Header and Footer Field");
			// applyFontSize reaches the field characters while editing, giving size 24 at offset
			// 1.
			ShowMenuActions.applyFontSize(document, 24);
			AttributeSet field = editing.getTextDocument().getCharacterElement(0).getAttributes();
			AttributeSet date = editing.getTextDocument().getCharacterElement(1).getAttributes();
			assertEquals("**", text(box).trim());
			assertEquals(4056, TextStyleConstants.getFieldType(field));
			assertEquals(4087, TextStyleConstants.getFieldType(date));
			assertEquals(24, TextStyleConstants.getFontSize(date));
			// Text Box toggles editing: the first click ends it, and the second resumes it on the
			// same ShowTextBox object.
			click("Insert", "Text Box");
			assertNull(pane().getSlideEditorView().getEditingTextBox());
			click("Insert", "Text Box");
			assertEquals(editing, pane().getSlideEditorView().getEditingTextBox());
		});
	}

	@Test
	void formatCommandsChangeTheSelectedShapesText() throws Throwable {
		edt(() -> {
			DrawingShape title = slide(0).getShapeList().getShape(0);
			title.setSelected(true);
			ShowTextDocument text = title.getTextBody().getTextDocument();
			String[] toggles = {"Bold", "Italic", "Underline", "Strikethrough"};
			Object[] keys = {TextStyleConstants.BOLD, TextStyleConstants.ITALIC, TextStyleConstants.UNDERLINE, TextStyleConstants.STRIKETHROUGH};
			// Each toggle is clicked once with the title selected and must store a value equal to
			// Boolean true for its key on character 1, inside "One".
			for (int i = 0; i < keys.length; i++) {
				click("Format", toggles[i]);
				assertEquals(true, text.getCharacterElement(1).getAttributes().getAttribute(keys[i]));
			}
			// A second Bold turns bold off again.
			click("Format", "Bold");
			assertFalse(TextStyleConstants.isBold(text.getCharacterElement(1).getAttributes()));
			String[] aligns = {"Align Left", "Center", "Align Right", "Justify"};
			// The four alignment items map to values 0 to 3 in menu order: left, center, right,
			// justify.
			for (int i = 0; i < aligns.length; i++) {
				click("Format", aligns[i]);
				assertEquals(i, TextStyleConstants.getAlignment(text.getParagraphElement(0).getAttributes()));
			}
			// Clear Formatting removes the italic set above, and one undo brings it back.
			click("Format", "Clear Formatting");
			assertFalse(TextStyleConstants.isItalic(text.getCharacterElement(1).getAttributes()));
			click("Edit", "Undo");
			assertTrue(TextStyleConstants.isItalic(text.getCharacterElement(1).getAttributes()));
		});
	}

	@Test
	void hiddenSlidesPagesAndThePane() throws Throwable {
		edt(() -> {
			select(slide(0), slide(1));
			// Hiding both selected slides leaves slide 2 visible, and the menu item shows a check
			// mark.
			click("Slide Show", "Hide Slide");
			assertTrue(slide(0).isHidden() && slide(1).isHidden() && !slide(2).isHidden());
			assertTrue(item("Slide Show", "Hide Slide").isSelected());
			click("Edit", "Undo");
			assertFalse(slide(0).isHidden() || slide(1).isHidden());
			click("Edit", "Redo");
			assertTrue(slide(1).isHidden());
			// With both slides hidden, Hide Slide unhides them.
			click("Slide Show", "Hide Slide");
			assertFalse(slide(0).isHidden() || slide(1).isHidden());
			// Next Slide ends on slide 2, the last; a second Next Slide keeps it current, and
			// Previous Slide goes back to slide 1.
			click("Slide Show", "Next Slide");
			assertEquals(slide(2), pane().getCurrentSlide());
			click("Slide Show", "Next Slide");
			assertEquals(slide(2), pane().getCurrentSlide());
			click("Slide Show", "Previous Slide");
			assertEquals(slide(1), pane().getCurrentSlide());
			click("Slide Show", "Hide Pane");
			assertFalse(pane().getSlideListPane().getParent().isVisible());
			// Hide Pane and the Task Pane item share the pane's state: after a refresh the Task
			// Pane check mark is cleared.
			document.getUIStateManager().refresh();
			assertFalse(item("View", "Task Pane").isSelected());
		});
	}

	@Test
	void outlineCollapsesExpandsAndShowsFormatting() throws Throwable {
		edt(() -> {
			click("View", "Outline");
			JTextPane outline = ((OutlineEditorView) pane().getCurrentView()).getOutlineText();
			assertTrue(outline.getText().contains("two body"));
			// Collapse keeps only the slide titles in the outline, so the body text goes while
			// "Two" remains.
			click("Outline", "Collapse");
			assertFalse(outline.getText().contains("two body"));
			assertTrue(outline.getText().contains("Two"));
			click("Outline", "Expand");
			assertTrue(outline.getText().contains("two body"));
			// Without formatting the outline shows its first character at size 15; Show Formatting
			// must change that size.
			assertEquals(15, StyleConstants.getFontSize(outline.getStyledDocument().getCharacterElement(0).getAttributes()));
			click("Outline", "Show Formatting");
			assertNotEquals(15, StyleConstants.getFontSize(outline.getStyledDocument().getCharacterElement(0).getAttributes()));
		});
	}
}
