/*
 * Static entry points that menu and toolbar commands call with the active ShowDocument, which
 * gives each one its base pane, current view, document controller, undo manager and dialogs.
 * Commands that change slides first apply the change through the document controller, then record
 * an undo edit in the document's ShowUndoManager, and then move the slide selection to the result.
 * Several of these edits are compound edits built from per-slide child edits. Text commands find
 * their target through the outline editor's caret or the slide editor's editing text box, then
 * replace a range with an attribute set. Shape edits open the show undo manager before the drawing
 * undo manager, close them in reverse order, and copy the drawing edit into the show undo manager
 * so that one undo reverts both.
 */
package com.tf.show;

import com.tf.common.awt.ImageFileFilters;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.dlg.FontSizeUtil;
import com.tf.common.dlg.InputValueDialog;
import com.tf.common.dlg.OutputFileDialog;
import com.tf.common.dlg.OutputFileDialogFactory;
import com.tf.common.i18n.I18nManager;
import com.tf.common.imageutil.ImageData;
import com.tf.common.imageutil.util.ImageFileWriter;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.util.TFSystemUtil;
import com.tf.drawing.CoordinateConverter;
import com.tf.drawing.DrawingCommands;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextFrameFormat;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextShapeView;
import com.tf.drawing.handler.SelectShapesHandler;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.ShapeUtil;
import com.tf.io.XFile;
import com.tf.show.action.file.SaveAsHTMLTask;
import com.tf.show.common.ShowDocumentController;
import com.tf.show.documentview.EditableDocumentView;
import com.tf.show.documentview.editor.SlideEditorView;
import com.tf.show.documentview.outline.OutlineEditorView;
import com.tf.show.documentview.slides.SlidesEditorView;
import com.tf.show.documentview.sorter.SorterEditorView;
import com.tf.show.filter.ShowFileWriter;
import com.tf.show.filter.ShowFilterFactory;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.OutlineTextEditor;
import com.tf.show.text.ShowTextBox;
import com.tf.show.ui.GridSettings;
import com.tf.show.ui.ShowBasePane;
import com.tf.show.ui.dlg.AutoCorrectorDialog;
import com.tf.show.ui.dlg.BackgroundDialog;
import com.tf.show.ui.dlg.BulletDialog;
import com.tf.show.ui.dlg.CustomShowsDialog;
import com.tf.show.ui.dlg.DesignTemplateDialog;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.show.ui.dlg.FontDialog;
import com.tf.show.ui.dlg.FormatTableDialog;
import com.tf.show.ui.dlg.GridAndGuidesDialog;
import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.show.ui.dlg.IPodExportDialog;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.show.ui.dlg.LineSpacingDialog;
import com.tf.show.ui.dlg.OptionDialog;
import com.tf.show.ui.dlg.PageSetupDialog;
import com.tf.show.ui.dlg.SetupShowDialog;
import com.tf.show.ui.dlg.SetupXShowDialog;
import com.tf.show.ui.dlg.ShowSpellChecker;
import com.tf.show.ui.dlg.SymbolDialog;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.CommentListEdit;
import com.tf.show.undo.edit.DeleteSlideEdit;
import com.tf.show.undo.edit.DeleteSlidesCompoundEdit;
import com.tf.show.undo.edit.HideSlidesEdit;
import com.tf.show.undo.edit.InsertSlideEdit;
import com.tf.show.undo.edit.InsertSlidesCompoundEdit;
import com.tf.show.undo.edit.MoveSlidesEdit;
import com.tf.show.util.CommentUtil;
import com.tf.show.util.TableSelectionUtil;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.SlideShowRunner;
import com.tf.showviewer.action.file.PublishTask;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.common.ShowResources;
import com.tf.showviewer.doc.CommentList;
import com.tf.showviewer.doc.LayoutSlide;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayoutType;
import com.tf.showviewer.doc.SlideLayouts;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeText;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.filter.binary.BinaryShowReader;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.mediasupport.MediaImportException;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.mediasupport.MediaType;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;
import com.tf.showviewer.text.FontTableUtil;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextEditException;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.TextView;
import com.tf.showviewer.text.outlinetext.OutlinePosition;
import com.tf.showviewer.util.DocumentPropertyUtil;
import com.tf.showviewer.util.ShowFileUtil;
import com.tf.showviewer.util.ShowTextUtil;
import com.tf.showviewer.util.SlideFactory;
import com.tf.xcom.install.SpellCheckerInstaller;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

/**
 * This is a namespace class for static functions of show menu bar actions.
 */
public class ShowMenuActions {

	/**
	 * Shared accessor for the document controller, which every slide insert, remove and move below
	 * goes through before its undo edit is recorded.
	 */
	public static ShowDocumentController getDocumentController(ShowDocument document) {
		return document.getDocumentController();
	}

	/**
	 * Closes the current show document and reads it again.
	 *
	 * @param document
	 */
	public static void reopenDocument(ShowDocument document) {
		// The view is switched back to mode 0, the mode showNormalView selects, before anything is
		// closed, so the reload starts from that view whatever view the user was in.
		if (document.getIBasePane().getViewMode() != 0) {
			document.getIBasePane().setViewMode(0);
		}

		// With fit-on-open set, the side pane is shown and the zoom is set to 90, the same values
		// insertSlideAt applies for fit-on-insert.
		if (ShowApplication.getInstance().getOptions().isFitOnOpen()) {
			document.getBasePane().setPaneVisible(true);
			document.getBasePane().setZoom(90);
		}
		// The document is closed before the reader is asked for a new one, so setShowDocument
		// replaces it rather than existing next to it.
		document.closeShowDocument();
		try {
			BinaryShowReader filter = document.getUIContainerManager().getReader();
			document.setShowDocument(filter.getDocument());
			// The indices of the slide list pane's current selection are copied into a new list
			// and handed to the reader before load, so the reloaded document can select the same
			// positions.
			filter.restoreSelection(new ArrayList(document.getIBasePane().getSlideListPane().getSelectedIndices()));
			filter.load();
		} catch (FilterException e) {
			// A FilterException is only logged, and the state flags below are still reset, so the
			// controller reports the document as loaded even when reading failed.
			ShowLog.error(e);
		}
		// After a reload the document counts as unsaved, loaded and unmodified, and it is no
		// longer new, so later save prompts and the title reflect the reread file.
		getDocumentController(document).setSaved(false);
		getDocumentController(document).setLoaded(true);
		document.getUndoManager().setModified(false);
		document.getShowDocument().setNewDocument(false);
		// The window title is rebuilt from the reloaded document before focus and UI state are
		// refreshed.
		document.getUIContainerManager().setTitle(ShowApplication.getInstance().getTitle(document));

		document.getIBasePane().getCurrentView().requestFocus();
		// Refreshes the state of the current UI components.
		document.getUIStateManager().refresh();
	}

	/**
	 * Opens the show in the SHOW_EDITOR or through the document controller according to the last parameter.
	 *
	 * @param document
	 * @param folderPath
	 * @param selectedFileName
	 * @param inShowEditor
	 */
	public static void openShowEditor(ShowDocument document, String folderPath, String selectedFileName, boolean inShowEditor) {
		// With the flag set, the file opens in a separately launched SHOW_EDITOR application;
		// otherwise this document's controller opens it. In both cases the path is folderPath and
		// selectedFileName joined with no separator, so folderPath must already end in one.
		if (inShowEditor) {
			ApplicationManager.getInstance().launch("SHOW_EDITOR", folderPath + selectedFileName);
		} else {
			document.getDocumentController().openDocument(folderPath, selectedFileName);
		}
	}

	/**
	 * Runs the publish task for the given file and returns its result.
	 *
	 * @param document
	 * @param folderPath
	 * @param selectedFileName
	 */
	public static int runPublishTask(ShowDocument document, String folderPath, String selectedFileName) {
		// The task is prepared, executed on the document's task service, read and disposed in that
		// order, and getResult is read right after execute returns; the result is unboxed to int,
		// so it must be a non-null Integer.
		PublishTask task = PublishTask.createPublishTask(document, folderPath + selectedFileName);
		task.prepare();
		document.getTaskService().execute(task);
		Integer result = (Integer) task.getResult();
		task.dispose();
		return result;
	}

	/**
	 * Runs the export task for the given file and returns its result.
	 * @param document
	 * @param folderPath
	 * @param selectedFileName
	 */
	public static int runExportTask(ShowDocument document, String folderPath, String selectedFileName) {
		// Same prepare, execute, read and dispose sequence as runPublishTask, using the export
		// variant of PublishTask.
		PublishTask task = PublishTask.createExportTask(document, folderPath + selectedFileName);
		task.prepare();
		document.getTaskService().execute(task);
		Integer result = (Integer) task.getResult();
		task.dispose();
		return result;
	}

	/**
	 * Runs the save-as-HTML task for the given file and returns its result.
	 * @param document
	 * @param folderPath
	 * @param selectedFileName
	 */
	public static int runSaveAsHtmlTask(ShowDocument document, String folderPath, String selectedFileName) {
		// Same sequence again, with the task built by SaveAsHTMLTask; the return type is
		// PublishTask, so SaveAsHTMLTask's factory yields one.
		PublishTask task = SaveAsHTMLTask.createSaveAsHtmlTask(document, folderPath + selectedFileName);
		task.prepare();
		document.getTaskService().execute(task);
		Integer result = (Integer) task.getResult();
		task.dispose();
		return result;
	}


	/**
	 * Opens the export dialog and always returns true, whatever the user does in it.
	 */
	public static boolean showIPodExportDialog(ShowDocument document) {
		new IPodExportDialog(document).setVisible(true);
		return true;
	}

	/**
	 * Saves the document to a temporary file and sends it as a mail attachment.
	 *
	 * @param document
	 */
	public static void sendAsMailAttachment(ShowDocument document) {
		try {
			// The temporary file is created only to learn the temp directory: splitPath keeps the
			// directory part of its path, and the probe file is deleted again.
			File tempDirProbe = File.createTempFile("show_attachment", ".ppt");

			String tempFileFullPath = ShowFileUtil.splitPath(tempDirProbe.getAbsolutePath())[0];
			String outputFileName = document.getShowDocument().getFileName();
			// A file name with no dot gets ".ppt", so "Deck" becomes "Deck.ppt" while "Deck.pptx"
			// is left as is; the writer is then chosen from this name.
			if (outputFileName.indexOf('.') == -1) {
				outputFileName += ".ppt";
			}
			tempDirProbe.delete();

			File file = null;
			try {
				// Document properties are refreshed into the document before writing, so the
				// attachment carries the current properties.
				DocumentPropertyUtil.updateProperties(document.getDocumentController().getDocumentProperties(), true);
				ShowFileWriter writer = ShowFilterFactory.createWriter(outputFileName, document.getShowDocument());
				XFile tempFile = new XFile(tempFileFullPath + outputFileName);
				writer.write(tempFile);
				file = new File(tempFile.getPath());
			} catch (Throwable t) {
				ShowLog.error("==  Temporary Save FAIL  : " + tempFileFullPath + outputFileName + " ==");
				ShowLog.error(t);
			}

			if (file == null) {
				ShowLog.warn("TEMP FILE is null");
			} else {
				// The written copy is marked for deletion when the JVM exits, not right after the
				// mail call returns.
				file.deleteOnExit();
				TFSystemUtil.sendMail(file);
			}
		} catch (Exception ex) {
			ShowLog.error("fail to send to mail attchment");
			ShowLog.error(ex);
		}
	}

	public static void showPageSetupDialog(ShowDocument document) {
		new PageSetupDialog(document).setVisible(true);
	}

	public static void doNothing(ShowDocument document) {
		// Do nothing...
	}

	public static void saveShowDocument(ShowDocument document) {
		// Only a document that is also an AWT Component is handled; for anything else, including
		// null, the method does nothing.
		if (document != null && document instanceof Component) {
			String strOutputFileName = document.getShowDocument().getFileName();
			XFile xFile = new XFile(strOutputFileName);

			// The dialog starts with the document's current file name and is filled with the
			// controller's document properties before it is shown, so the user edits the existing
			// values.
			OutputFileDialog outputDialog = OutputFileDialogFactory.create(document, xFile, 2);
			ShowDocumentController documentController = getDocumentController(document);
			DocumentPropertyUtil.applyToDialog(documentController.getDocumentProperties(), outputDialog);

			outputDialog.showDialog();
			// Only an approved dialog copies its summary back into the properties and marks the
			// document saved; cancelling leaves the saved flag as it was.
			if (outputDialog.isApproved()) {
				DocumentPropertyUtil.applySummaryToDialog(documentController.getDocumentProperties().getSummary(), outputDialog);

				documentController.setSaved(true);
			}
		}
	}

	public static void undo(ShowDocument document) {
		// The undo state is refreshed after every undo and redo so the menu's enabled items match
		// the new history.
		document.getUndoManager().undo();
		document.getUIStateManager().refreshUndoState();
	}

	public static void redo(ShowDocument document) {
		document.getUndoManager().redo();
		document.getUIStateManager().refreshUndoState();
	}

	public static void cutSelection(ShowDocument document) {
		((EditableDocumentView) document.getIBasePane().getCurrentView()).cut();
	}

	public static void copySelection(ShowDocument document) {
		((EditableDocumentView) document.getIBasePane().getCurrentView()).copy();
	}

	public static void pasteFromClipboard(ShowDocument document) {
		DocumentView currentView = document.getIBasePane().getCurrentView();
		Transferable contents = document.getBasePane().getClipboardContents();
		// An empty clipboard is logged and the paste stops, so the view's paste is never given
		// null.
		if (contents == null) {
			ShowLog.error("Clipboard 에서 가져온 data 가 NULL 입니다");
			return;
		}
		((EditableDocumentView) currentView).paste(contents);
	}

	public static void deleteSelection(ShowDocument document) {
		((EditableDocumentView) document.getIBasePane().getCurrentView()).delete();
	}

	public static void clearEditorSelection(ShowDocument document) {
		DocumentView currentEditor = document.getIBasePane().getCurrentView();
		// Only the slide editor view has a selection to clear; any other view is left unchanged.
		if (currentEditor.isEditorView()) {
			((SlideEditorView) currentEditor).clearSelection();
		}
	}

	public static void selectAll(ShowDocument document) {
		((EditableDocumentView) document.getIBasePane().getCurrentView()).selectAll();
	}

	public static void duplicateSelection(ShowDocument document) {
		((EditableDocumentView) document.getIBasePane().getCurrentView()).duplicate();
	}

	public static void deleteSelectedSlides(ShowDocument document) {
		List list;
		DocumentView currentView = document.getIBasePane().getCurrentView();
		// In master view, a selected master is deleted itself; a selected non-master layout is
		// replaced by the first master found in the document's layout list. If no master is found
		// the list stays empty and the method returns.
		if (document.getIBasePane().isMasterView()) {
			list = new LinkedList();
			LayoutSlide layout = document.getBasePane().getSlideSelection().getSelectedLayout();
			if (!layout.isMaster()) {
				ArrayList layouts = document.getShowDocument().getLayouts();
				for (int t = 0; t < layouts.size(); ++t) {
					LayoutSlide aLayout = (LayoutSlide) layouts.get(t);
					if (aLayout.isMaster()) {
						list.add(aLayout);
						break;
					}
				}
			} else {
				list.add(layout);
			}
		} else {
			// Outside master view the pane's selected slides are taken as they are.
			list = document.getBasePane().getSlideSelection().getSelectedSlides();
		}

		// return when selection size == 0;
		if (list.size() == 0) {
			return;
		}

		// In the outline view the outline editor deletes its own text selection rather than
		// calling deleteSlides, even though slides were selected.
		if (currentView.isOutlineView()) {
			((OutlineEditorView) currentView).getOutlineText().deleteSelection();
		} else {
			deleteSlides(document, list);
		}
	}

	public static void deleteSlideAt(ShowDocument document, int nSlideIndex) {
		// Wraps the slide at the given index into a one-element list so it uses the same undoable
		// path as a multi-slide delete.
		Slide layout = document.getShowDocument().getSlide(nSlideIndex);
		List selectedLayoutList = new LinkedList();
		selectedLayoutList.add(layout);
		deleteSlides(document, selectedLayoutList);
	}

	public static void showFindDialog(ShowDocument document) {
		FindReplaceDialog dlg = document.getUIContainerManager().getFindReplaceDialog();
		// Find and replace share one dialog owned by the container manager, so its mode is
		// switched to find here before it is prepared and packed.
		if (!dlg.isFindMode()) {
			dlg.setFindMode(true);
		}
		dlg.prepare();
		dlg.pack();

		// A dialog still at (0, 0) is taken as never placed and is centred on the document;
		// otherwise it reopens where the user last left it.
		if ((dlg.getX() == 0) && (dlg.getY() == 0)) {
			dlg.setLocationRelativeTo(document);
		}

		dlg.setVisible(true);
	}

	public static void findNext(ShowDocument document) {
		FindReplaceDialog findDlg = document.getUIContainerManager().getFindReplaceDialog();
		// Repeats the search with whatever the shared dialog holds, without showing it.
		findDlg.findNext();
	}

	public static void showReplaceDialog(ShowDocument document) {

		// Replace is not offered while editing is disabled; find above has no such check.
		if (document.getBasePane().isEditingDisabled()) {
			return;
		}
		FindReplaceDialog dlg = document.getUIContainerManager().getFindReplaceDialog();
		if (dlg.isFindMode()) {
			dlg.setFindMode(false);
		}

		dlg.prepare();
		dlg.pack();

		if ((dlg.getX() == 0) && (dlg.getY() == 0)) {
			dlg.setLocationRelativeTo(document);
		}

		dlg.setVisible(true);
	}

	public static void duplicateSlides(ShowDocument document, List layoutList, int nNextIndex) {
		Slide currentSelectedLayout = document.getIBasePane().getCurrentSlide();
		// A compound edit gathers one InsertSlideEdit per duplicate so that a single undo removes
		// all of them.
		InsertSlidesCompoundEdit undoEdit = new InsertSlidesCompoundEdit(document, currentSelectedLayout, null, null);
		Slide lastDuplicatedLayout = null;
		List duplicatedLayoutList = new LinkedList();
		PresentationDocument srcShowDoc = null;

		if (layoutList.size() > 0) {
			// The first slide's document is taken as the source for all slides in the list, for
			// copying resources into this document after the loop.
			srcShowDoc = ((Slide) layoutList.get(0)).getDocument();
		}

		PresentationDocument destShowDoc = document.getShowDocument();

		int layoutId = 0;
		int masterId = 0;
		LayoutSlide selectedSlideLayout = null;
		Slide selectedLayout = document.getIBasePane().getSlideSelection().getSelectedSlide();
		if (selectedLayout != null) {
			selectedSlideLayout = document.getShowDocument().getLayoutOf(selectedLayout);
		}

		// The master and layout ids given to the copies come from the layout of the selected
		// slide. If that layout is a master, masterId is its id and layoutId is its linked master
		// id. If it is a plain layout, layoutId is its id and masterId is its master's id, or its
		// own id when it has no master. With no selected slide, both take the main master's id.
		if (selectedSlideLayout != null) {
			// 복제할 Layout 이 Master 일 경우
			if (selectedSlideLayout.isMaster()) {
				masterId = selectedSlideLayout.getId();
				layoutId = selectedSlideLayout.getLinkedMasterId();
			}
			// 복제할 Layout 이 Layout 일 경우
			else {
				layoutId = selectedSlideLayout.getId();
				if (selectedSlideLayout.getMaster() != null) {
					masterId = selectedSlideLayout.getMaster().getId();
				} else {
					masterId = layoutId;
				}
			}
		} else {
			masterId = document.getShowDocument().getMainMaster().getId();
			layoutId = masterId;
		}

		for (int t = 0; t < layoutList.size(); t++) {
			Slide orgLayout = (Slide) layoutList.get(t);

			Slide duplicatedLayout = orgLayout.duplicate();

			// A copy of slide type 0 is linked to masterId and every other type to layoutId.
			if (duplicatedLayout.getSlideType() == 0) {
				duplicatedLayout.setMasterId(masterId);
			} else {
				duplicatedLayout.setMasterId(layoutId);
			}
			lastDuplicatedLayout = duplicatedLayout;

			// Fonts used by the copy's shapes are registered in this document's font list, so a
			// copy from another document keeps its fonts.
			FontTableUtil.registerFonts(document.getShowDocument().getFontList(), lastDuplicatedLayout.getShapeList());

			// The first copy goes at nNextIndex and each later one directly after it: with
			// nNextIndex 5 and three slides, the copies land at 5, 6 and 7.
			if (t != 0) {
				nNextIndex = nNextIndex + 1;
			}

			// The copy is attached to this document before refreshLayout and before the shape pass
			// below.
			duplicatedLayout.setDocument(document.getShowDocument());

			lastDuplicatedLayout.refreshLayout();

			ShapeList aShapeList = duplicatedLayout.getShapeList();

			for (int tt = 0; tt < aShapeList.getShapeCount(); tt++) {
				PresentationDocument showDoc = document.getShowDocument();
				DrawingShape shape = aShapeList.getShape(tt);
				// Each shape's image references are moved into this document's image store and
				// scaled to its scale, and media shapes register their images there too.
				ShapeUtil.updateImageReferences(shape, showDoc.getImageStore());

				ShowFileUtil.applyScale(shape, showDoc.getScale());

				if (shape instanceof MediaShape) {
					//ImageStore 처리..
					MediaSupport.registerImages(showDoc, (MediaShape) shape);
				}
			}

			// The slide is inserted before its InsertSlideEdit is created, so the edit records the
			// index it was really placed at.
			getDocumentController(document).insertSlide(duplicatedLayout, nNextIndex);

			// Undo Item 생성
			InsertSlideEdit slideEdit = new InsertSlideEdit(document, duplicatedLayout, nNextIndex);
			undoEdit.addEdit(slideEdit);
			duplicatedLayoutList.add(duplicatedLayout);

			duplicatedLayout = null;
		}

		if (srcShowDoc != null) {
			// Resources are copied only when the list was non-empty, since only then is there a
			// source document.
			getDocumentController(document).copySlideResources(duplicatedLayoutList, srcShowDoc, destShowDoc);
		}

		// The compound edit is closed and told the last and full set of copies before it joins the
		// undo history, then every copy is selected with the last one as the current slide.
		undoEdit.end();
		undoEdit.setLastSlide(lastDuplicatedLayout);
		undoEdit.setSlides(duplicatedLayoutList);
		document.getUndoManager().addEdit(undoEdit);

		document.getIBasePane().getSlideSelection().select(duplicatedLayoutList, lastDuplicatedLayout);

		// Let the sorter or outline view show the new slides.
		if (document.getBasePane().getCurrentView().isSorterView()) {
			((SorterEditorView) document.getBasePane().getCurrentView()).addSlides(duplicatedLayoutList);
		} else if (document.getBasePane().getCurrentView().isOutlineView()) {
			((OutlineEditorView) document.getBasePane().getCurrentView()).addSlides(duplicatedLayoutList);
		}
	}

	/**
	 * Deletes the given slides as one undoable edit.
	 *
	 * @param document
	 * @param layoutList
	 */
	public static void deleteSlides(ShowDocument document, List layoutList) {
		// An empty list does nothing and records no undo edit.
		if (layoutList.size() == 0) {
			return;
		}
		// previousIndex is set only in the sorter view and is not read again in this method.
		int previousIndex = -2;
		int afterIndex = -1;

		if (document.getBasePane().getCurrentView().isSorterView()) {
			previousIndex = document.getShowDocument().indexOf((Slide) layoutList.get(0)) - 1;
		}
		// The slide just after the last one to delete is chosen to be current afterwards: deleting
		// slides 2 to 4 of 6 gives afterIndex 5. An index past the end is clamped to the last
		// item, using the layout list in master view and the slide list otherwise.
		afterIndex = document.getShowDocument().indexOf((Slide) layoutList.get(layoutList.size() - 1)) + 1;

		Slide absoluteAfterSlide;
		if (document.getIBasePane().isMasterView()) {
			if (afterIndex <= document.getShowDocument().getLayoutCount() - 1) {
				absoluteAfterSlide = (Slide) document.getShowDocument().getLayouts().get(afterIndex);
			} else {
				absoluteAfterSlide = (Slide) document.getShowDocument().getLayouts().get(document.getShowDocument().getLayoutCount() - 1);
			}
		} else {
			if (afterIndex <= document.getShowDocument().getSlideCount() - 1) {
				absoluteAfterSlide = document.getShowDocument().getSlide(afterIndex);
			} else {
				absoluteAfterSlide = document.getShowDocument().getSlide(document.getShowDocument().getSlideCount() - 1);
			}
		}

		// 삭제 대상에 afterIndex 에 해당하는 Layout이 있을 경우 afterIndex 값은 무효 처리한다.
		if (layoutList.contains(absoluteAfterSlide)) {
			absoluteAfterSlide = null;
		}

		Slide currentSlide = document.getBasePane().getCurrentSlide();
		// The compound edit captures the current slide and the slides to delete before any of them
		// is removed.
		DeleteSlidesCompoundEdit undoEdit = new DeleteSlidesCompoundEdit(document, currentSlide, absoluteAfterSlide, layoutList);
		DeleteSlideEdit childUndoEdit;

		for (int i = 0; i < layoutList.size(); i++) {
			// The loop stops once the document has no slides left, so later entries are neither
			// removed nor added to the undo edit.
			if (document.getShowDocument().getSlideCount() == 0) {
				// Stop once no slide is left.
				break;
			}
			Slide layout = (Slide) layoutList.get(i);

			// Each child edit is created before its slide is removed, so it can capture the slide
			// while it is still in the document.
			childUndoEdit = new DeleteSlideEdit(document, layout);
			getDocumentController(document).removeSlide(layout);
			undoEdit.addEdit(childUndoEdit);
			layout = null;
		}

		// With no valid next slide, the last slide left in the pane becomes current; with none
		// left, it stays null and null is selected.
		if (absoluteAfterSlide == null) {
			int lastIndex = document.getBasePane().getSlides().size() - 1;
			if (lastIndex != -1) {
				absoluteAfterSlide = (Slide) document.getBasePane().getSlides().get(lastIndex);
			}
		}

		undoEdit.setNextSlide(absoluteAfterSlide);
		undoEdit.end();

		document.getUndoManager().addEdit(undoEdit);

		document.getIBasePane().getSlideSelection().select(absoluteAfterSlide);
	}

	/**
	 * @param document
	 * @param layoutToBeDeleted
	 */
	public static void deleteSlide(ShowDocument document, Slide layoutToBeDeleted) {
		// A null slide is ignored; otherwise it goes through deleteSlides as a one-element list.
		if (layoutToBeDeleted == null) {
			return;
		}
		List selectedLayoutList = new LinkedList();
		selectedLayoutList.add(layoutToBeDeleted);
		deleteSlides(document, selectedLayoutList);
	}

	/**
	 * 주어진 슬라이드를 주어진 위치로 이동시킨다.
	 * @param document
	 * @param slideList 이동시켜야 할 슬라이드들
	 * @param destinationIndices slideList 내의 각 슬라이드에 대응되는 이동 후 위치(0-based index).
	 * @return 항상 true.
	 */
	public static boolean moveSlides(ShowDocument document, ArrayList slideList, ArrayList destinationIndices) {
		// The controller moves the slides before the undo edit is created from the same two lists,
		// so both must stay unmodified afterwards.
		getDocumentController(document).moveSlides(slideList, destinationIndices);

		MoveSlidesEdit undoEdit = new MoveSlidesEdit(document, slideList, destinationIndices);
		document.getUndoManager().addEdit(undoEdit);
		return true;
	}

	/**
	 * 주어진 슬라이드들을 주어진 startIndex 부터 연속된 위치로 이동시킨다.
	 * @param document
	 * @param slideList
	 * @param startIndex
	 * @return 항상 true.
	 */
	public static boolean moveSlidesTo(ShowDocument document, ArrayList slideList, int startIndex) {
		ArrayList destinationIndices = new ArrayList();
		// Destinations are consecutive from startIndex: two slides with startIndex 3 give
		// destinations [3, 4].
		for (int i = 0; i < slideList.size(); ++i) {
			destinationIndices.add(startIndex + i);
		}

		return moveSlides(document, slideList, destinationIndices);
	}


	public static boolean moveSlidesRange(ShowDocument document, int leadingSlide, int slideCount, int indexTo) {
		ArrayList<Integer> slideList = new ArrayList<Integer>();
		// The list holds integer positions from leadingSlide on, one per counted slide:
		// leadingSlide 2 with slideCount 3 gives [2, 3, 4]. These are then sent to indexTo onward
		// as with moveSlidesTo.
		for (int i = 0; slideCount-- != 0; ++i) {
			slideList.add(leadingSlide + i);
		}

		return moveSlidesTo(document, slideList, indexTo);
	}

	/**
	 * Clones the given shapes into the current slide, shifted by the given offset.
	 */
	public static final void moveDrawingObjects(SlideEditorView pShowViewer, ShapeList oSourceShapes,
			int offsetX, int offsetY) {
		// A null or empty source list does nothing and opens no undo edits.
		if (oSourceShapes == null || oSourceShapes.getShapeCount() == 0) {
			return;
		}

		CoordinateConverter po2PixelConverter = pShowViewer.getCoordinateConverter();
		ShapeContainer pParent = pShowViewer.getShapeContainer();
		ShapeList pParentOfDrawObj = pParent.getShapeList();
		// The repeat-paste count is worked out from the last source shape against the shapes
		// already in the container, and each clone is shifted by that many offsets.
		int nPasteCount = DrawingCommands.getPasteOffsetCount(oSourceShapes.getShape(oSourceShapes.getShapeCount() - 1), pParentOfDrawObj, offsetX, offsetY, po2PixelConverter);
		ShowUndoManager pShowUndoMgr = pShowViewer.getOwnerPane().getOwnerDocument().getUndoManager();
		DrawingUndoManager pUndoMgr = pShowViewer.getDrawingUndoManager();
		// The show undo manager opens before the drawing undo manager, and they close in reverse
		// order below, so the drawing edit ends up inside the show edit.
		pShowUndoMgr.beginEdit();
		pUndoMgr.beginEdit();

		// Current selections are cleared without notification so that only the clones are selected
		// at the end.
		pParentOfDrawObj.getSelectedShapes().clear(false);
		// The map collects old-to-new shape ids from every clone; it is used only after all shapes
		// are cloned, so links between cloned shapes can be remapped.
		HashMap pOldShapeIDToNewShapeIDMap = new HashMap();

		ShapeList pAllClonedShapes = new ShapeList();
		DrawingShape pSrcShape;
		DrawingShape pCloned;
		Rectangle oBound;


		LinkedList commentList = new LinkedList();
		for (int i = 0; i < oSourceShapes.getShapeCount(); i++) {
			pSrcShape = oSourceShapes.getShape(i);
			pCloned = DrawingCommands.cloneShape(pShowViewer, pSrcShape, pOldShapeIDToNewShapeIDMap, true, false, false);
			// Offsets are applied in pixel space and converted back to shape bounds: an offset of
			// (10, 10) with a count of 2 moves each clone by (20, 20) pixels. With a count of 0
			// the clone keeps its bounds.
			if (nPasteCount != 0) {
				oBound = po2PixelConverter.getPixelBounds(pCloned);
				oBound.x += offsetX * nPasteCount;
				oBound.y += offsetY * nPasteCount;
				pCloned.setBounds(po2PixelConverter.toShapeBounds(pCloned, oBound));
			}

			// 주석 삭제, 생성시 업데이트
			if (ShowOptions.xShowEnabled) {
				LinkedList tmpList = CommentUtil.collectComments(pCloned, pShowViewer.getCommentContext());
				if (tmpList != null && tmpList.size() > 0) {
					commentList.addAll(tmpList);
				}
			}

			pAllClonedShapes.add(pCloned);

			// Media clones must have their images registered and be added to the document's media
			// manager, or they would have no media source.
			if (pCloned instanceof MediaShape) {
				MediaSupport.registerImages(pShowViewer.getShowDocument(), (MediaShape) pCloned);
				pShowViewer.getShowDocument().getMediaManager().addMedia((MediaShape) pCloned);
			}
		}

		// Ids are reassigned once for the whole set, using the container's id generator and the
		// old-to-new map.
		ShapeUtil.updateShapeIds(pAllClonedShapes, pOldShapeIDToNewShapeIDMap, pParent.getIdGenerator());

		pUndoMgr.endEdit();
		// The finished drawing edit is passed into the show undo manager, so one undo in the show
		// history reverts the clones.
		pShowUndoMgr.addEdit(pUndoMgr.getEdit()); // DrawUndo - > UndoMgr

		// 주석 삭제, 생성시 업데이트
		if (ShowOptions.xShowEnabled && commentList.size() > 0) {
			CommentList scList = CommentUtil.createCommentList((Slide) pParent, commentList);
			CommentList before = ((Slide) pParent).getCommentList();
			((Slide) pParent).setCommentList(scList);
			CommentListEdit slideCommentAction = new CommentListEdit(pShowViewer.getOwnerPane().getOwnerDocument(), (Slide) pParent, before, scList);
			pShowUndoMgr.addEdit(slideCommentAction);
		}

		pShowUndoMgr.endEdit();

		// A select-shapes handler set up with the clones takes over the editor, leaving the new
		// shapes selected.
		pShowViewer.getHandlerManager().setHandler(new SelectShapesHandler(pShowViewer, pParent,
				pAllClonedShapes, 4));
	}




	public static void toggleRuler(ShowDocument document) {
		// These toggles read the UI item's current selected state, as already flipped by the menu,
		// and apply it rather than inverting anything themselves.
		boolean selected = document.isUISelected(50);
		document.getUIContainerManager().setRulerVisible(selected);
	}

	public static void toggleVerticalRuler(ShowDocument document) {
		boolean selected = document.isUISelected(49);
		document.getUIContainerManager().setVerticalRulerVisible(selected);
	}

	public static void toggleToolbar(ShowDocument document) {
		boolean selected = document.isUISelected(51);
		document.getBasePane().getToolbar().setVisible(selected);
	}

	public static void toggleStatusBar(ShowDocument document) {
		boolean selected = document.isUISelected(48);
		document.getUIContainerManager().setStatusBarVisible(selected);
	}

	public static void noOpAction(ShowDocument document) {
		// Do nothing...
	}


	public static void showGridAndGuidesDialog(ShowDocument document) {
		new GridAndGuidesDialog(document).setVisible(true);
	}

	public static void toggleGridSnap(ShowDocument document, ActionEvent actionevent) {
		GridSettings gv = document.getBasePane().getGridSettings();
		// The snap setting is flipped only when the event comes from the base pane; from any other
		// source the editor grid is just brought in line with the stored setting.
		if (actionevent.getSource() instanceof ShowBasePane) {
			gv.setSnapToGrid(!(gv.isSnapToGrid()));
		}

		SlideEditorView w = document.getBasePane().getSlideEditorView();
		w.getGrid().setSnapEnabled(gv.isSnapToGrid());
		w.repaint();
	}

	public static void toggleGuides(ShowDocument document) {
		SlideEditorView sv = document.getBasePane().getSlideEditorView();
		// Guide visibility lives on the slide editor view and is inverted directly, followed by a
		// repaint.
		sv.getGuides().setVisible(!(sv.getGuides().isVisible()));
		sv.repaint();
	}

public static void toggleOutlinePane(ShowDocument document) {
	boolean selected = document.isUISelected(46);
	// The pane's visibility is set to the opposite of item 46's selected state.
	document.getBasePane().setPaneVisible(!selected);
}

public static void showNormalView(ShowDocument document) {
	// These view commands select view modes by number: 0 for normal, 4 for sorter, 1 for outline,
	// 3 for notes and 2 for master.
	document.getIBasePane().setViewMode(0);
}

public static void showSlideSorterView(ShowDocument document) {
	document.getIBasePane().setViewMode(4);
}

public static void showOutlineView(ShowDocument document) {
	document.getIBasePane().setViewMode(1);
}

public static void showNotesView(ShowDocument document) {
	document.getIBasePane().setViewMode(3);
}

public static void showSlideMasterView(ShowDocument document) {
	document.getIBasePane().setViewMode(2);
}

public static void setZoomLevel(ShowDocument document, int nZoom) {
	document.getBasePane().setZoom(nZoom);
}

	public static void toggleFormatBar(ShowDocument document) {
		boolean selected = document.isUISelected(47);
		document.getUIContainerManager().setFormatBarVisible(selected);
	}

	/**
	 *	Slide Show Pane Toggle.
	 *
	 * @param document
	 */
	public static void toggleSlideShow(ShowDocument document) {
		boolean selected = document.isUISelected(52);
		// Besides the container, the choice is stored in the application options so it persists.
		document.getUIContainerManager().setShowViewPaneVisible(selected);
		ShowApplication.getInstance().getOptions().setShowViewPaneVisible(selected);
	}

public static void toggleBold(ShowDocument document) {
	// The text format commands all act on the slide editor view through getSelectedDrawingView,
	// whatever view is current.
	DrawingCommands.toggleBold(getSelectedDrawingView(document), true, true);
}

public static void changeFontFamily(ShowDocument document) {
	ShowOptions options = ShowApplication.getInstance().getOptions();
	// The last family stored in the options is passed in, and only a non-null result replaces it,
	// so the next call starts from the latest choice.
	String current = options.getFontFamily();
	DrawingView drawingView = getSelectedDrawingView(document);
	String newFace = DrawingCommands.changeFontFamily(drawingView, current, true, true);
	if (newFace != null) {
		options.setFontFamily(newFace);
	}
}

public static void toggleItalic(ShowDocument document) {
	DrawingCommands.toggleItalic(getSelectedDrawingView(document), true, true);
}

/**
 * This method ShowMenu's "Insert -> Header and Footer..".
 * @param document
 */
public static void insertHeaderFooter(ShowDocument document) {
	// When the text editing condition is not met, the Header and Footer dialog is opened instead
	// of inserting a field at a caret.
	if (!document.getUIStateManager().getCondition("TextEditingCondition").isMet()) {
		new HeaderFooterDialog(document).setVisible(true);
		return;
	}

	ShowBasePane basePane = document.getIBasePane();

	if (document.getIBasePane().getCurrentView().isOutlineView()) {
		OutlineTextEditor outlineText = ((OutlineEditorView) document.getIBasePane().getCurrentView()).getOutlineText();
		if (!outlineText.isEditable()) {
			return;
		}
		//OutlinePosition 에 설정된 값을 textrange, text start, text length 로 다시 설정해서 내려준다.
		OutlinePosition range = new OutlinePosition(outlineText.getOutlineDocument(), outlineText.getCaretPosition());
		ShowTextDocument textDocument = ShowTextUtil.getTextDocument(document.getShowDocument(), range.slideIndex, range.paragraphIndex);
		int currentStartOffset = range.getStartOffset();
		// The selection length comes from the outline editor, so a selection there is replaced by
		// the field.
		int nSelCount = outlineText.getSelectionEnd() - outlineText.getSelectionStart();

		TextAttributeSet slideTextFormat = null;
		// Font attributes are taken from the slide editor only when the outline caret is in the
		// slide shown there, since only that slide has shape views; otherwise the field gets no
		// copied font.
		if (basePane.getSlides().get(range.slideIndex).equals(basePane.getCurrentSlide())) {
			ShapeView slideTextObject = basePane.getSlideEditorView().getSlideView().getShapeView(
					range.getTextHolder(document.getShowDocument()).getShape());
			if (slideTextObject != null) {
				ShowTextBox slideTextBox = slideTextObject.getTextBox();
				if (slideTextBox != null) {
					// Only the font attributes of the slide text are passed on.
					slideTextFormat = slideTextBox.getTextView().getCursor().getFontAttributes();
				}
			}
		}
		applyHeaderFooterField(document, textDocument, currentStartOffset, nSelCount, slideTextFormat);
	} else {
		// Outside the outline, the text box being edited in the slide editor supplies the text,
		// the selection and the cursor's font; with no such box nothing is inserted.
		ShowTextBox tb = basePane.getSlideEditorView().getEditingTextBox();
		if (tb != null) {
			ShowTextDocument tc = tb.getTextDocument();
			int currentStartOffset = tb.getTextView().getSelectionStart();
			int nSelCount = tb.getTextView().getSelectionEnd() - currentStartOffset;
			applyHeaderFooterField(document, tc, currentStartOffset, nSelCount, tb.getTextView().getCursor().getFontAttributes());
		}
	}
}

/**
 * Replaces the given range with a header/footer field placeholder.
 *
 * @param showDocument
 * @param textRange
 * @param currentStartOffset
 * @param nSelCount
 * @param slideTextFormat
 */
private static void applyHeaderFooterField(ShowDocument showDocument, ShowTextDocument textRange, int currentStartOffset, int nSelCount, TextAttributeSet slideTextFormat) {
	TextAttributeSet commonBaseAttrset = new TextAttributeSet();
	if (slideTextFormat != null) {
		// The attribute mask is removed from the caller's set itself before it is copied, so the
		// caller's set is changed too.
		slideTextFormat.removeAttribute(TextStyleConstants.ATTRIBUTE_MASK);
		commonBaseAttrset.addAttributes(slideTextFormat);
	}
	// The copied font is marked common-base and given mask 4056 before the range is replaced by a
	// single "*" carrying those attributes.
	TextStyleConstants.setCommonBase(commonBaseAttrset, true);
	TextStyleConstants.setAttributeMask(commonBaseAttrset, 4056);
	try {
		textRange.replace(currentStartOffset, nSelCount, "*", commonBaseAttrset);
	} catch (TextEditException tex) {
		ShowLog.error(tex);
	}
}

	public static void applyFontSize(ShowDocument document, int nPoint) {
		ShowBasePane basePane = document.getIBasePane();

		// This finds the text the same way insertHeaderFooter does, but is not gated on the text
		// editing condition.
		if (basePane.getCurrentView().isOutlineView()) {
			OutlineTextEditor outlineText = ((OutlineEditorView) document.getIBasePane().getCurrentView()).getOutlineText();
			if (!outlineText.isEditable()) {
				return;
			}
			//OutlinePosition 에 설정된 값을 textrange, text start, text length 로 다시 설정해서 내려준다.
			OutlinePosition range = new OutlinePosition(outlineText.getOutlineDocument(), outlineText.getCaretPosition());
			ShowTextDocument textDocument = ShowTextUtil.getTextDocument(document.getShowDocument(), range.slideIndex, range.paragraphIndex);
			int currentStartOffset = range.getStartOffset();
			int nSelCount = outlineText.getSelectionEnd() - outlineText.getSelectionStart();

			TextAttributeSet slideTextFormat = null;
			if (basePane.getSlides().get(range.slideIndex).equals(basePane.getCurrentSlide())) {
				ShapeView slideTextObject = basePane.getSlideEditorView().getSlideView().getShapeView(
						range.getTextHolder(document.getShowDocument()).getShape());
				if (slideTextObject != null) {
					ShowTextBox slideTextBox = slideTextObject.getTextBox();
					if (slideTextBox != null) {
						// Only the font attributes of the slide text are passed on.
						slideTextFormat = slideTextBox.getTextView().getCursor().getFontAttributes();
					}
				}
			}
			applyFontSizeField(document, textDocument, currentStartOffset, nSelCount, nPoint, slideTextFormat);
		} else {
			ShowTextBox tb = basePane.getSlideEditorView().getEditingTextBox();
			if (tb != null) {
				ShowTextDocument tc = tb.getTextDocument();
				int currentStartOffset = tb.getTextView().getSelectionStart();
				int nSelCount = tb.getTextView().getSelectionEnd() - currentStartOffset;
				applyFontSizeField(document, tc, currentStartOffset, nSelCount, nPoint, tb.getTextView().getCursor().getFontAttributes());
			}
		}
	}

	private static void applyFontSizeField(ShowDocument showDocument, ShowTextDocument pRange,
			int currentStartOffset, int nSelCount, int nFontSize, TextAttributeSet slideFontSet) {
		TextAttributeSet commonBaseAttrset = new TextAttributeSet();
		if (slideFontSet != null) {
			// This works like applyHeaderFooterField: the caller's set loses its mask, then the
			// copy gets mask 4087 and the new font size before the range is replaced with "*".
			slideFontSet.removeAttribute(TextStyleConstants.ATTRIBUTE_MASK);
			commonBaseAttrset.addAttributes(slideFontSet);
		}
		TextStyleConstants.setCommonBase(commonBaseAttrset, true);
		TextStyleConstants.setAttributeMask(commonBaseAttrset, 4087);
		TextStyleConstants.setFontSize(commonBaseAttrset, nFontSize);
		try {
			pRange.replace(currentStartOffset, nSelCount, "*", commonBaseAttrset);
		} catch (TextEditException tex) {
			ShowLog.error(tex);
		}
	}

public static void replaceTextFromDialog(ShowDocument document) {
	// Without the text editing condition, this also opens the Header and Footer dialog and asks
	// for no input.
	if (!document.getUIStateManager().getCondition("TextEditingCondition").isMet()) {
		new HeaderFooterDialog(document).setVisible(true);
		return;
	}
	InputValueDialog textDlg = InputValueDialog.create(
			(Frame) document.getKongWindow().getDialogOwner(), I18nManager.getLocale(), 2);

	// The text is read before the result code is checked, and a result of 1 ends the command with
	// no change.
	String valueStr = textDlg.getText();
	if (textDlg.getResult() == 1) {
		return;
	}
	// A font size input is converted to points by FontSizeUtil and applied through applyFontSize,
	// not inserted as text.
	if (textDlg.isFontSizeInput()) {
		int ptValue = FontSizeUtil.toPoints(textDlg.getFontSizeText());
		applyFontSize(document, ptValue);
		return;
	}

	// outline edit mode
	if (document.getIBasePane().getCurrentView().isOutlineView()) {
		// In the outline view the value is inserted at the outline caret, with no undo grouping
		// opened here.
		OutlineEditorView pov = (OutlineEditorView) document.getIBasePane().getCurrentView();
		OutlineTextEditor outlineText = pov.getOutlineText();
		outlineText.insertText(valueStr);

		return;
	}

	ShowTextBox tb = document.getBasePane().getSlideEditorView().getEditingTextBox();

	if (tb == null) {
		// 선택된 텍스트 박스가 없는 경우, 선택된 슬라이드의 개체 중 텍스트를 가진 첫 개체를 편집한다.
		Slide curSlide = document.getIBasePane().getSlideSelection().getSelectedSlide();

		// Groups are flattened before the search, so a text shape inside a selected group can be
		// chosen.
		ShapeList aShapeList = ShapeUtil.flatten(curSlide.getShapeList().getSelectedShapes(), true);

		if (aShapeList.getShapeCount() == 0) {
			return;
		}

		// Only the first shape with a text body is used, and its text box is taken even if it is
		// not editing.
		for (int i = 0; i < aShapeList.getShapeCount(); i++) {
			DrawingShape shape = aShapeList.getShape(i);
			if (shape.getTextBody() != null) {
				ShapeView shapeView = document.getBasePane().getSlideEditorView().getSlideView().getShapeView(shape);
				tb = shapeView.getTextBox();
				break;
			}
		}
	}

	if (tb == null) {
		return;
	}

	// Text is written only into a box that is in editing mode; otherwise the command stops before
	// an undo edit is opened.
	if (!tb.isEditing()) {
		return;
	}

	ShowUndoManager undoManager = document.getUndoManager();
	// beginEdit and endEdit bracket the change so the replace or insert is undone as one step.
	undoManager.beginEdit();
	ShowTextDocument ct = tb.getTextDocument();
	TextView textView = tb.getTextView();
	// Dot and mark are ordered, so the result does not depend on selection direction: dot 7 with
	// mark 3 gives start 3 and end 7, a replace of 4 characters.
	int start = Math.min(textView.getSelection().getDot(), textView.getSelection().getMark());
	int end = Math.max(textView.getSelection().getDot(), textView.getSelection().getMark());
	TextAttributeSet ts = textView.getCursor().getFontAttributes();
	// The mask is removed from the cursor's font set, which is then used for the new text.
	ts.removeAttribute(TextStyleConstants.ATTRIBUTE_MASK);
	try {
		// A selection is replaced; a bare caret inserts at that position instead.
		if (start != end) {
			ct.replace(start, end - start, valueStr, ts);
		} else {
			ct.insert(end, valueStr, ts);
		}
	} catch (TextEditException tex) {
	}
	undoManager.endEdit();
}

	public static void duplicateSelectedSlides(ShowDocument document) {
		List layoutList = document.getIBasePane().getSlideSelection().getSelectedSlides();
		if (layoutList.size() > 0) {
			// Copies go right after the last selected slide: if it is at index 4, the first copy
			// lands at 5.
			int nNextIndex = document.getShowDocument().indexOf((Slide) layoutList.get(layoutList.size() - 1)) + 1;
			duplicateSlides(document, layoutList, nNextIndex);
		}
	}

public static void noOpAction2(ShowDocument document) {
	// Do nothing...
}

/**
 * Action method for table insertion.
 * @param document
 */

public static void showInsertTableDialog(ShowDocument document) {
	new InsertTableDialog(document).setVisible(true);
}

	/**
	 * Inserts a new slide.
	 *
	 * @param document ShowDocument
	 */
	public static void insertNewSlide(ShowDocument document) {
		PresentationDocument showDoc = document.getShowDocument();

		// In master view the new slide uses the selected layout and goes right after it in the
		// layout list.
		if (document.getIBasePane().isMasterView()) {
			LayoutSlide currentLayout = document.getIBasePane().getSlideSelection().getSelectedLayout();

			// Master 를 선택한 상태에서는 삽입하지 않는다.
			if (currentLayout.isMaster()) {
				return;
			}

			if (!currentLayout.isReadOnly()) {
				Slide newSlide = SlideFactory.createSlide(showDoc, currentLayout);

				insertSlideAt(document, newSlide, document.getShowDocument().getLayouts().indexOf(currentLayout) + 1);
			}
		} else {
			// 슬라이드가 비어 있을때는 Title Slide 로 삽입한다.
			SlideLayoutType layout = SlideLayouts.TITLE_AND_TEXT;

			if (showDoc.getSlideCount() == 0) {
				layout = SlideLayouts.TITLE_SLIDE;
			}
			insertSlideWithLayout(document, layout);
		}
	}

	public static void insertSlideWithLayout(ShowDocument document, SlideLayoutType slideLayoutType) {
		PresentationDocument showDoc = document.getShowDocument();
		List list = document.getIBasePane().getSlideSelection().getSelectedSlides();
		// The default position is after the last selected slide, or 0 when nothing is selected.
		int nDestinationIndex = 0;
		if (list.size() > 0) {
			nDestinationIndex = showDoc.indexOf((Slide) list.get(list.size() - 1)) + 1;
		}

		// 삽입 위치가 -1 인 경우에는 맨 처음 위치에 추가해야 함
		DocumentView currentView = document.getIBasePane().getCurrentView();
		// In the sorter or slides view, an insertion marker at index -1 while insert status is 1
		// means before the first slide, so the position is forced to 0.
		if (currentView instanceof SorterEditorView) {
			SorterEditorView sorterView = (SorterEditorView) currentView;
			if (sorterView.getInsertStatus() == 1) {
				if (sorterView.getInsertionMarker().getIndex() == -1) {
					nDestinationIndex = 0;
				}
			}
		} else if (currentView instanceof SlidesEditorView) {
			SlidesEditorView slidesView = (SlidesEditorView) currentView;
			if (slidesView.getInsertStatus() == 1) {
				if (slidesView.getInsertionMarker().getIndex() == -1) {
					nDestinationIndex = 0;
				}
			}
		}

		// The position is passed to SlideFactory as well as insertSlideAt, so the slide is created
		// for the place where it will be inserted.
		Slide newSlide = SlideFactory.createSlide(showDoc, nDestinationIndex, slideLayoutType);
		insertSlideAt(document, newSlide, nDestinationIndex);
	}

	public static void insertSlideAt(ShowDocument document, Slide newSlide, int nDestinationIndex) {
		// Fit-on-insert applies only outside master view: it shows the pane and sets zoom 90 when
		// item 46 is not selected, and otherwise only resets a zoom that is not already 90.
		if (!document.getIBasePane().isMasterView()) {
			if (ShowApplication.getInstance().getOptions().isFitOnInsert()) {
				if (!document.isUISelected(46)) {
					document.getBasePane().setPaneVisible(true);
					document.getBasePane().setZoom(90);
				} else if (document.getBasePane().getZoom() != 90) {
					document.getBasePane().setZoom(90);
				}
			}
		}

		// The controller inserts first; the current slide read next is still the one selected
		// before the insert, which the compound edit keeps for undo.
		getDocumentController(document).insertSlide(newSlide, nDestinationIndex);

		Slide currentSelectedSlide = document.getBasePane().getCurrentSlide();

		LinkedList slideList = new LinkedList();
		slideList.add(newSlide);
		InsertSlidesCompoundEdit undoEdit = new InsertSlidesCompoundEdit(document, currentSelectedSlide, newSlide, slideList);

		//-----------------------------------------//
		// 슬라이드 추가를 위한 Undo 객체 생성
		InsertSlideEdit slideEdit = new InsertSlideEdit(document, newSlide, nDestinationIndex);
		// One InsertSlideEdit inside the compound edit records the slide and index, and the
		// compound edit is ended before it joins the history.
		undoEdit.addEdit(slideEdit);
		//-----------------------------------------//
		undoEdit.end();

		// Undo Item 생성
		document.getUndoManager().addEdit(undoEdit);

		// The new slide is selected last, after its undo edit is recorded.
		document.getIBasePane().getSlideSelection().select(newSlide);
	}

	public static void showSymbolDialog(ShowDocument document) {
		String curFontName = document.getBasePane().getTextContext().getCurrentFontName().toString();
		SymbolDialog dlg = new SymbolDialog(document, 1);
		// When a previous symbol is remembered, it is applied with the current font; otherwise the
		// dialog only opens on the current font family.
		if (SymbolDialog.getLastFontName() != null && SymbolDialog.getLastSymbol() != -1) {
			dlg.setFont(curFontName, SymbolDialog.getLastSymbol());
		} else {
			dlg.setFontFamily(curFontName);
		}
		// The dialog is registered for the time it is open and unregistered after setVisible
		// returns, which for a modal dialog is after it closes.
		dlg.register(dlg);
		dlg.setModal(true);
		dlg.pack();
		dlg.setLocationRelativeTo(document);
		dlg.setVisible(true);
		dlg.unregister(dlg);
	}

	/**
	 * Action method for Insert media files (Video, Sound)
	 *
	 * @param mediaType
	 * @param document
	 */
	public static void insertMedia(MediaType mediaType, ShowDocument document) {
		String dialogTitle = null; //$NON-NLS-1$
		String[][] fileExtensions = null;

		// Only Video and Sound have a title and filters; any other type leaves both null.
		switch (mediaType) {
		case Video:
			dialogTitle = ShowResources.getString("IDS_ETC_MEDIA_INSERT_MOVIE"); //$NON-NLS-1$
			fileExtensions = ShowFileUtil.getMovieFilters();
			break;
		case Sound:
			dialogTitle = ShowResources.getString("IDS_ETC_MEDIA_INSERT_SOUND"); //$NON-NLS-1$
			fileExtensions = ShowFileUtil.getSoundFilters();
			break;
		default:
			break;
		}

		IFileDialog fDialog = FileDialogFactory.create(document,
				dialogTitle, 0, 3);
		fDialog.setFileFilters(fileExtensions, 1);

		ShowOptions op = ShowApplication.getInstance().getOptions();
		String preOpenDir = op.getMediaDirectory();
		fDialog.setInitialDirectory(preOpenDir);

		fDialog.setVisible(true);
		// Result 0 with both a file and a directory counts as a chosen file; anything else leaves
		// the slide untouched.
		if (fDialog.getResult() == 0 && fDialog.getFile() != null && fDialog.getDirectory() != null) {
			String inputDirectory = fDialog.getDirectory();
			String inputFileName = fDialog.getFile();

			ShowBasePane dc = document.getBasePane();
			SlideEditorView editorView = dc.getSlideEditorView();
			SlideView slideView = editorView.getSlideView();
			Slide slide = slideView.getSlide();

			try {

				PresentationDocument srcShowDoc = dc.getOwnerDocument().getShowDocument();
				MediaShape md = MediaSupport.createMediaShape(srcShowDoc, mediaType, inputDirectory + inputFileName);

				Dimension preferredSize = null;

				// A video's size comes from its media component's preferred size and stays null
				// without a component. Other media use the size of their fill image from the image
				// store.
				if (mediaType == MediaType.Video) {
					Integer mediaId = md.getMediaData().getMediaInfo().mediaId;
					Component component = document.getShowDocument().getMediaManager().getMediaSource(mediaId).getComponent();

					if (component != null) {
						preferredSize = component.getPreferredSize();
					}
				}
				else {

					int imageIndex = md.getImageFill().getImageIndex();
					ImageData image = srcShowDoc.getImageStore().getImage(imageIndex);
					preferredSize = new Dimension(image.getWidth(), image.getHeight());
				}
				// The pixel size is converted to logical bounds in the editor view before the
				// shape is prepared and added.
				md.setBounds(editorView.toLogicalBounds(preferredSize));

				MediaSupport.prepare(document, md);

				// The drawing edit is opened inside the show edit, then closed and added to it, so
				// one undo removes the shape.
				document.getUndoManager().beginEdit();

				editorView.getDrawingUndoManager().beginEdit();

				slide.addShape(md);
				md.setSlide(slide);
				slide.refreshShapes();

				// The z-order is assigned after the shape is added and the slide refreshed, and
				// only the new shape ends up selected.
				md.setZOrder(slide.getNextZOrder());
				slide.getShapeList().getSelectedShapes().clear(false);
				slideView.refresh();
				md.setSelected(true);
				editorView.getDrawingUndoManager().endEdit();
				document.getUndoManager().addEdit(document.getUndoManager().getDrawingUndoManager().getEdit()); // Translate UndoItem
				srcShowDoc.getMediaManager().addMedia(md);

				// A new comment list is created for the slide only when the utility returns one,
				// with the old list kept in the edit for undo.
				CommentList scList = CommentUtil.createCommentList(document, slide, md);
				if (scList != null) {
					CommentList before = slide.getCommentList();
					slide.setCommentList(scList);
					CommentListEdit slideCommentAction = new CommentListEdit(document, slide, before, scList);
					document.getUndoManager().addEdit(slideCommentAction);
				}
				// The show edit is closed before listeners are told of the shape change.
				document.getUndoManager().endEdit();

				document.getDocumentController().fireShapeChanged(dc.getCurrentSlide(), md, 4);

				//Directory Tracking
				ShowApplication.getInstance().getOptions().setMediaDirectory(inputDirectory);
			} catch (MediaImportException cie) {
				ShowLog.warn("MediaImport", cie.getMessage());
				MediaSupport.showImportError(mediaType, editorView);
			}
		}
	}

public static void showFormatTableIfSelected(ShowDocument document) {
	ShapeList selectedShapes = TableSelectionUtil.getSelectedShapes(document);
	if (selectedShapes.getShapeCount() > 0) {
		// A table selection opens the format dialog; any other selection makes the editor show
		// table link points instead.
		if (TableSelectionUtil.isTable(selectedShapes)) {
			showFormatTableDialog(document);
		} else {
			SlideEditorView w = document.getBasePane().getSlideEditorView();
			w.setTableLinkPointsVisible(true);
		}
	}
}

	public static void formatTableIfSelected(ShowDocument document) {
		ShapeList selectedShapes = TableSelectionUtil.getSelectedShapes(document);
		if (selectedShapes.getShapeCount() > 0) {
			// Unlike showFormatTableIfSelected, a selection that is not a table is ignored.
			if (TableSelectionUtil.isTable(selectedShapes)) {
				showFormatTableDialog(document);
			}
		}
	}

private static void showFormatTableDialog(ShowDocument document) {
	FormatTableDialog ft = new FormatTableDialog(document);
	// initialize is called before the dialog is shown, as it is for the background dialog below.
	ft.initialize();
	ft.setVisible(true);
}

public static void showDesignTemplateDialog(ShowDocument document) {
	new DesignTemplateDialog(document).setVisible(true);
}

public static void showBackgroundDialog(ShowDocument document) {
	// With no current slide there is nothing to give a background, so no dialog opens.
	if (document.getBasePane().getCurrentSlide() == null) {
		return;
	}
	BackgroundDialog bd = new BackgroundDialog(document);
	bd.initialize();
	bd.setVisible(true);
}

public static void showBulletDialog(ShowDocument document) {
	new BulletDialog(document).setVisible(true);
}

public static void toggleTextBox(ShowDocument document) {
	SlideEditorView drawingView = document.getBasePane().getSlideEditorView();
	SlideView slideView = drawingView.getSlideView();

	Slide selectedSlide = slideView.getSlide();
	if (selectedSlide == null) {
		return;
	}

	ShapeList selectedShapes = selectedSlide.getShapeList().getSelectedShapes();

	// Exactly one shape must be selected, otherwise an IllegalStateException is thrown.
	if (selectedShapes.getShapeCount() != 1) {
		throw new IllegalStateException("Can't add text, selection size != 1");
	}

	DrawingShape selectedShape = selectedShapes.getShape(0);
	// A shape that already has text toggles its box's editing mode, and starting to edit puts the
	// caret at the end of the text.
	if (selectedShape.getTextBody() != null) {
		ShapeView shapeView = slideView.getShapeView(selectedShape);
		ShowTextBox textBox = shapeView.getTextBox();
		if (textBox.isEditing()) {
			textBox.setEditing(false);
			drawingView.repaint();
		}
		else {
			textBox.setEditing(true);
			TextView ct = textBox.getTextView();
			ct.setCaretPosition(ct.getDocument().getLength());
		}
	}
	else {
		// A shape with no text gets a new text document whose paragraphs are set to alignment 1,
		// wrap mode 2 and anchor 1.
		ShowTextDocument baseText = ShowFileUtil.createTextDocument(document.getShowDocument(), 4, -1);

		TextAttributeSet as = new TextAttributeSet();
		TextStyleConstants.setAlignment(as, 1);
		baseText.setParagraphAttributes(0, baseText.getLength(), as, false);
		selectedShape.setTextBody(new ShapeText(baseText));

		TextFrameFormat shapeFormat = new TextFrameFormat();
		shapeFormat.setWrapMode(2);
		shapeFormat.setAnchor(1);

		// The shape's rotation, rounded to the nearest 90 degrees, sets a text rotation between 0
		// and 3: 30 degrees gives (4 - 75/90) % 4 = 0, 90 gives 3, 180 gives 2 and 270 gives 1.
		if (selectedShape.getRotation() != 0.0) {
			int vertical = (4 - ((int) selectedShape.getRotation() + 45) / 90) % 4;
			shapeFormat.setTextRotation(vertical);
		}

		selectedShape.setTextFormat(shapeFormat);

		// The shape and its view are cast to the text types, so the selected shape must be a
		// TextShape with a TextShapeView.
		TextShapeView shapeText = (TextShapeView) slideView.getShapeView(selectedShape);
		slideView.startTextEditing((TextShape) selectedShape, shapeText);

		shapeText.getTextBox().prepareEditing();
		shapeText.getTextBox().setEditing(true);
		// The condition is updated because the shape now has text.
		document.getUIStateManager().update("AllHaveTextCondition");
	}
}

public static void showFontDialog(ShowDocument document) {
	new FontDialog(document).setVisible(true);
}

public static void toggleUnderline(ShowDocument document) {
	DrawingCommands.toggleUnderline(getSelectedDrawingView(document), true, true);
}

public static void showLineSpacingDialog(ShowDocument document) {
	new LineSpacingDialog(document).setVisible(true);
}

public static void toggleStrikethrough(ShowDocument document) {
	DrawingCommands.toggleStrikethrough(getSelectedDrawingView(document), true, true);
}

public static void alignTextCenter(ShowDocument document) {
	DrawingCommands.alignCenter(getSelectedDrawingView(document), true, true);
}

public static void alignTextRight(ShowDocument document) {
	DrawingCommands.alignRight(getSelectedDrawingView(document), true, true);
}

public static void justifyText(ShowDocument document) {
	DrawingCommands.alignJustify(getSelectedDrawingView(document), true, true);
}

public static void noOpAction3(ShowDocument document) {
	// Do nothing...
}

public static void noOpAction4(ShowDocument document) {
	// Do nothing...
}

public static void alignTextLeft(ShowDocument document) {
	DrawingCommands.alignLeft(getSelectedDrawingView(document), true, true);
}

public static void noOpAction5(ShowDocument document) {
	// Do nothing...
}

public static void clearFormatting(ShowDocument document) {
	ShapeContainer drawingView = document.getBasePane().getSlideEditorView().getShapeContainer();
	ShapeList selectedShapes = drawingView.getShapeList().getSelectedShapes();

	// Only the first selected shape is passed on, even when several are selected.
	if (selectedShapes.getShapeCount() == 0) {
		return;
	}
	DrawingShape shape = selectedShapes.getShape(0);
	DrawingCommands.clearFormatting(drawingView.getContainerView(), shape);
	}

	public static void runAutoCorrect(ShowDocument document) {
		AutoCorrectorDialog auto = new AutoCorrectorDialog(document);
		auto.open();
	}

public static void showOptionsDialog(ShowDocument document) {
	new OptionDialog(document).setVisible(true);
}

public static void runSpellChecker(ShowDocument document) {
	ShowSpellChecker spellChecker = new ShowSpellChecker(document);
	Window parent = document.getKongWindow().getDialogOwner();
	// The dialog owner is used as the spell checker's parent only when it is a JFrame; otherwise
	// null is passed.
	SpellCheckerInstaller.run(spellChecker, (parent instanceof JFrame ? (JFrame) parent : null));
}

public static void toggleHiddenSlides(ShowDocument document) {
	if (document.getBasePane().isEditingDisabled()) {
		return;
	}

	List list = document.getBasePane().getSlideSelection().getSelectedSlides();

	// 실행 취소를 위해 UndoItem 을 추가한다
	// 만약 Hidden 속성을 추가하는 것이면 속성값을 모두 true 로 추가한다
	// 없애는 것이면 속성값을 모두 false 로 만든다
	// 선택된 슬라이드들의 속성이 서로 다를 수 있어서 값이 바뀌는 것만 모은다
	boolean isHidden = !document.isUISelected(115);
	ArrayList selectedLayout = new ArrayList(list.size());
	for (int i = 0; i < list.size(); ++i) {
		Slide currentSlideLayout = (Slide) list.get(i);
		if (currentSlideLayout.isHidden() != isHidden) {
			selectedLayout.add(currentSlideLayout);
		}
	}

	// When no slide would change, no edit is applied or recorded; otherwise the edit applies the
	// change and joins the undo history.
	if (selectedLayout.size() > 0) {
		// Undo item 생성
		HideSlidesEdit undoEdit = new HideSlidesEdit(document, selectedLayout, isHidden);
		undoEdit.apply();
		document.getUndoManager().addEdit(undoEdit);
	}
}

public static void showSetupShowDialog(ShowDocument document) {
	// With xShow enabled the xShow setup dialog is shown instead of the standard one.
	if (ShowOptions.xShowEnabled) {
		new SetupXShowDialog(document).setVisible(true);
	} else {
		new SetupShowDialog(document).setVisible(true);
	}
}

public static void showCustomShowsDialog(ShowDocument document) {
	new CustomShowsDialog(document).setVisible(true);
}

	public static void startSlideShow(ShowDocument document) {
		// Any sorter operation in progress is cancelled before a show starts, as Esc would do; the
		// other start methods do the same.
		if (document.getIBasePane().getCurrentView().isSorterView()) {
			((SorterEditorView) document.getIBasePane().getCurrentView()).cancelOperation(); // ESC 입력된 것과 동일한 기능
		}
		SlideShowRunner.run(document);
	}

	public static void startSlideShowFromCurrentSlide(ShowDocument document) {
		if (document.getIBasePane().getCurrentView().isSorterView()) {
			((SorterEditorView) document.getIBasePane().getCurrentView()).cancelOperation(); // ESC 입력된 것과 동일한 기능
		}
		SlideShowRunner.runFromCurrentSlide(document);
	}

	public static void startCustomShow(ShowDocument document) {
		if (document.getIBasePane().getCurrentView().isSorterView()) {
			((SorterEditorView) document.getIBasePane().getCurrentView()).cancelOperation(); // ESC 입력된 것과 동일한 기능
		}
		SlideShowRunner.runCustomShow(document);
	}

	public static void rehearseTimings(ShowDocument document) {
		if (document.getIBasePane().getCurrentView().isSorterView()) {
			((SorterEditorView) document.getIBasePane().getCurrentView()).cancelOperation(); // ESC 입력된 것과 동일한 기능
		}
		SlideShowRunner.runRehearsal(document);
	}

public static void selectPreviousPage(ShowDocument document) {
	// Paging goes through the base pane's text context.
	ShowBasePane dc = document.getBasePane();
	dc.getTextContext().previousPage();
}

public static void selectNextPage(ShowDocument document) {
	ShowBasePane dc = document.getBasePane();
	dc.getTextContext().nextPage();
}

public static void hideSlideShowPane(ShowDocument document) {
	ShowBasePane dc = document.getBasePane();
	dc.setPaneVisible(false);
}

public static void collapseOutlineLevel(ShowDocument document) {
	if(document.getIBasePane().getCurrentView().isOutlineView()) {
		((OutlineEditorView) document.getIBasePane().getCurrentView()).collapse();
	}

}

public static void expandOutlineLevel(ShowDocument document) {
	if(document.getIBasePane().getCurrentView().isOutlineView()) {
		((OutlineEditorView) document.getIBasePane().getCurrentView()).expand();
	}

}

public static void showOutlineLevel(ShowDocument document) {
	if(document.getIBasePane().getCurrentView().isOutlineView()) {
		((OutlineEditorView) document.getIBasePane().getCurrentView()).showFormatting();
	}

}

	public static void saveAsPicture(ShowDocument document) {
		ShapeList selectedShapes = null;
		// In master view the selected layout's shapes are exported, otherwise those of the
		// selected slide; an empty selection throws IllegalStateException.
		if (document.getIBasePane().isMasterView()) {
			selectedShapes = document.getIBasePane().getSlideSelection().getSelectedLayout().getShapeList().getSelectedShapes();
		} else {
			selectedShapes = document.getIBasePane().getSlideSelection().getSelectedSlide().getShapeList().getSelectedShapes();
		}

		if (selectedShapes.getShapeCount() == 0) {
			throw new IllegalStateException("selection size == 0, cant save as picture!");
		}
		// The image is rendered before the file dialog opens, using the document's font render
		// context.
		FontRenderContext frc = ((Graphics2D) document.getGraphics()).getFontRenderContext();
		ShapeImageRenderer renderer = new ShapeImageRenderer(frc);
		BufferedImage preferredImage = renderer.render(selectedShapes);
		String fileTitle = ShowResources.getString("IDS_DRAWINGMENU_SAVEASPICTURE");
		// The menu label is cut at its first "." or "(": a label such as "Save as Picture(P)"
		// becomes "Save as Picture" for the dialog title.
		if (fileTitle.endsWith(".")) {
			fileTitle = fileTitle.substring(0, fileTitle.indexOf("."));
		}
		if (fileTitle.endsWith(")")) {
			fileTitle = fileTitle.substring(0, fileTitle.indexOf("("));
		}
		IFileDialog fDialog = FileDialogFactory.create(document,
				fileTitle, 1, 3);
		fDialog.setFileFilters(ImageFileFilters.getFilters(), 1);

		String directory = null;
		String fileName = null;
		ShowOptions op = ShowApplication.getInstance().getOptions();
		String lastUsedExportPictureDir = op.getPictureDirectory();

		// The suggested name is a base name plus a number suffix, and the last picture directory
		// is preselected when one is stored.
		String currentFileName = ShowResources.getString("IDS_ETC_NONAMEPICTURE") + ShowFileUtil.getPictureNumberSuffix();
		fDialog.setFile(currentFileName);

		if (lastUsedExportPictureDir != null) {
			fDialog.setDirectory(lastUsedExportPictureDir);
		}

		fDialog.setVisible(true);
		if (fDialog.getResult() == 0 && fDialog.getDirectory() != null
				&& fDialog.getFile() != null) {
			directory = fDialog.getDirectory();
			fileName = fDialog.getFile();
		} else if (fDialog.getResult() == 0 && fDialog.getDirectory() == null
				&& fDialog.getFile() != null) {
			if (fDialog instanceof SwingFileDialog) {
				SwingFileDialog swingFileDialog = (SwingFileDialog) fDialog;
				String temp = swingFileDialog.getSelectedFile()
						.getAbsolutePath();
				fileName = swingFileDialog.getSelectedFile().getName();
				directory = temp.substring(0, temp.length() - fileName.length());
			}
		}

		if (directory != null && fileName != null) {
			//Check extension
			String exportType = fileName.substring(fileName.length() - 3);
			int type = -1;
			if (exportType.equalsIgnoreCase("jpg")) {
				type = 1;
			} else if (exportType.equalsIgnoreCase("png")) {
				type = 4;
			}

			if (type == -1) {
				return;
			}
			try {

				ImageFileWriter.write(preferredImage, directory + fileName, type);
			} catch (Exception e) {
				ShowLog.error(e);
			}
			op.setPictureDirectory(directory);

			// The picture number increases only when the user kept the suggested name, compared
			// without its extension, so the next suggestion stays unique.
			if (fileName.substring(0, fileName.lastIndexOf('.')).equals(currentFileName)) {
				ShowFileUtil.incrementPictureNumber();
			}
		}
	}

	/**
	 * Every text format command acts through the slide editor view returned here, whatever view is
	 * current.
	 */
	public static DrawingView getSelectedDrawingView(ShowDocument document) {
		return document.getBasePane().getSlideEditorView();
	}
}
