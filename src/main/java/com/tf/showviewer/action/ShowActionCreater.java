/*
 * Builds the menu bar of one document window, one top menu after another, into a current menu that
 * add and check append to. Each item's action is named, bound to the document and registered with
 * the UI state manager, and labels listed in TOOLBAR or FORMAT_BAR also put the same action on the
 * matching toolbar. Jobs without an action class run through MenuAction, and file jobs first ask
 * for a file through withFile, then report a non-zero result in an error dialog.
 */
package com.tf.showviewer.action;

import com.tf.show.ShowDocument;
import com.tf.show.ShowMenuActions;
import com.tf.show.ShowUIContainerManager;
import com.tf.show.action.edit.*;
import com.tf.show.action.file.*;
import com.tf.show.action.view.*;
import com.tf.showviewer.ShowApplication;
import com.tf.showviewer.ShowLog;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.SlideLayouts;
import com.tf.showviewer.mediasupport.MediaType;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Makes a window's menu bar: the action classes, and for the other ShowMenuActions jobs one small action over a
 * table of method references.
 */
public class ShowActionCreater {

	/** The key under which the access-control list knows the action of the id. */
	public static String getActionKey(int actionId) {
		// e.g. id 46 gives "show.action.46".
		return "show.action." + actionId;
	}

	/**
	 * Runs its job only when the resolved application is a ShowDocument; otherwise the click does
	 * nothing.
	 */
	private static class MenuAction extends ShowAction {
		private final BiConsumer<ShowDocument, ActionEvent> job;

		MenuAction(String name, BiConsumer<ShowDocument, ActionEvent> job) {
			super();
			putValue(NAME, name);
			this.job = job;
		}

		public void actionPerformed(ActionEvent e) {
			if (getApplication(e) instanceof ShowDocument) {
				job.accept((ShowDocument) getApplication(e), e);
			}
		}
	}

	/**
	 * Matched against the exact menu label in add, so renaming an item also drops it from its
	 * toolbar.
	 */
	private static final List<String> TOOLBAR = List.of("New", "Save", "Undo", "Redo", "Cut", "Copy", "Paste", "New Slide");
	private static final List<String> FORMAT_BAR = List.of("Bold", "Italic", "Underline", "Strikethrough", "Align Left",
			"Center", "Align Right", "Justify");

	private final ShowDocument document;
	private final ShowUIContainerManager container;
	/**
	 * The menu that add and check append to; menu() and the submenu code reassign it, so the order
	 * of calls decides where each item goes.
	 */
	private JMenu menu;

	private ShowActionCreater(ShowDocument document, ShowUIContainerManager container) {
		this.document = document;
		this.container = container;
	}

	/**
	 * One action serves both the menu item and the toolbar button, so they share enabled state;
	 * registering lets the UI state manager update it.
	 */
	private JMenuItem add(String name, ShowAction action) {
		action.putValue(Action.NAME, name);
		action.setApplication(document);
		document.getUIStateManager().register(action);
		if (TOOLBAR.contains(name)) {
			// Toolbar buttons are made non-focusable, so a click leaves keyboard focus where it
			// was.
			document.getBasePane().getToolbar().add(action).setFocusable(false);
		} else if (FORMAT_BAR.contains(name)) {
			container.getFormatBar().add(action).setFocusable(false);
		}
		return menu.add(action);
	}

	private void add(String name, Consumer<ShowDocument> job) {
		// Adapts a document-only job by dropping the event.
		add(name, new MenuAction(name, (d, e) -> job.accept(d)));
	}

	/** A check item of the id that ShowMenuActions reads with isUISelected. */
	private void check(String name, int id, ShowAction action, boolean selected) {
		action.putValue(Action.NAME, name);
		action.setApplication(document);
		action.setSelectedState(selected);
		document.getUIStateManager().register(action);
		// JMenu.add returns the item it was given, so the cast gets the new check item back for
		// the container to hold under the id.
		container.addCheckItem(id, (JCheckBoxMenuItem) menu.add(new JCheckBoxMenuItem(action)));
	}

	private JMenu menu(JMenuBar bar, String name) {
		// Each call starts a new top-level menu and makes it current.
		menu = new JMenu(name);
		// the enabled states follow the selection and the focus as they are when the menu opens
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				document.getUIStateManager().refresh();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		bar.add(menu);
		return menu;
	}

	/** Asks for a file to open (save false) or write (save true); null when cancelled. */
	private File choose(boolean save) {
		// Starts in the process's working directory.
		JFileChooser chooser = new JFileChooser(".");
		int result = save ? chooser.showSaveDialog(document) : chooser.showOpenDialog(document);
		// Cancel or an error both return null.
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private Consumer<ShowDocument> withFile(boolean save, BiConsumer<ShowDocument, File> job) {
		return d -> {
			File file = choose(save);
			// When choose returns null, the job is skipped.
			if (file != null) {
				job.accept(d, file);
			}
		};
	}

	/** A task's result other than 0 (done) is told as Save tells its failure. */
	private static void report(ShowDocument document, File file, int result) {
		if (result != 0) {
			JOptionPane.showMessageDialog(document, "Cannot save: " + file, "Show", JOptionPane.ERROR_MESSAGE);
		}
	}

	private static String folder(File file) {
		// Example: /tmp/out/deck.html gives "/tmp/out/" with the trailing separator, and the jobs
		// pass the file name separately; getAbsoluteFile gives relative names a parent.
		return file.getAbsoluteFile().getParent() + File.separator;
	}

	public static JMenuBar createMenuBar(ShowDocument document, ShowUIContainerManager container) {
		return new ShowActionCreater(document, container).createMenuBar();
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		menu(bar, "File");
		add("New", new NewAction());
		add("Open in Show Editor...", withFile(false, (d, f) -> ShowMenuActions.openShowEditor(d, folder(f), f.getName(), true)));
		add("Save", new SaveAction());
		add("Save As...", withFile(true, (d, f) -> {
			try {
				new SaveAction().saveAs(d, f.getPath(), 0);
			} catch (java.io.IOException e) {
				// An IOException is logged and then shown through report with a non-zero result,
				// the same dialog the tasks use.
				ShowLog.error(e);
				report(d, f, 1);
			}
		}));
		add("Save as HTML...", withFile(true, (d, f) -> report(d, f, ShowMenuActions.runSaveAsHtmlTask(d, folder(f), f.getName()))));
		add("Publish...", withFile(true, (d, f) -> {
			ShowOptions options = ShowApplication.getInstance().getOptions();
			// The dialog preselects the stored page type; a choice is saved to the shared options
			// before the task runs, and cancel skips both.
			Object kind = JOptionPane.showInputDialog(d, "Pages", "Publish", JOptionPane.PLAIN_MESSAGE, null, new String[] {"default",
					"nos", "ndx", "blog", "nhn", "tfoutline", "tfblog"}, options.getPublishPageType());
			if (kind != null) {
				options.setPublishPageType((String) kind);
				report(d, f, ShowMenuActions.runPublishTask(d, folder(f), f.getName()));
			}
		}));
		add("Export...", withFile(true, (d, f) -> report(d, f, ShowMenuActions.runExportTask(d, folder(f), f.getName()))));
		add("Save as Picture...", ShowMenuActions::saveAsPicture);
		add("Send as Mail Attachment", ShowMenuActions::sendAsMailAttachment);
		menu.addSeparator();
		add("Page Setup...", new PageSetupAction());
		add("Properties...", new PropertiesAction());
		add("Print Options...", new PrintOptionAction());
		add("Print...", new PrintAction());
		add("Export to iPod...", new ExportToIPod());

		menu(bar, "Edit");
		// Undo and Redo are in TOOLBAR, so they also appear as toolbar buttons.
		add("Undo", new UndoAction());
		add("Redo", new RedoAction());
		menu.addSeparator();
		add("Cut", new CutAction());
		add("Copy", new CopyAction());
		add("Paste", new PasteAction());
		add("Clear", new ClearAction());
		add("Select All", new SelectAllAction());
		add("Clear Selection", ShowMenuActions::clearEditorSelection);
		add("Duplicate", new DuplicateAction());
		add("Delete Slide", new DeleteSlideAction());
		menu.addSeparator();
		add("Find...", new FindAction());
		add("Find Next", new FindRepeatAction());
		add("Replace...", new ReplaceAction());

		menu(bar, "View");
		add("Normal", new NormalViewAction());
		add("Outline", ShowMenuActions::showOutlineView);
		add("Slide Sorter", new SlideSorterAction());
		add("Notes Page", new NoteViewAction());
		add("Slide Master", new SlideMasterAction());
		menu.addSeparator();
		// These check items all start selected; their ids are how the container finds them later.
		check("Task Pane", 46, new TaskPaneAction(), true);
		check("Standard Toolbar", 47, new StandardToolbarAction(), true);
		check("Format Toolbar", 48, new FormatToolbarAction(), true);
		check("Table Toolbar", 49, new ShowTableToolBarAction(), true);
		check("Drawing Toolbar", 50, new DrawingToolbarAction(), true);
		check("Picture Toolbar", 51, new ShowPictureToolbarAction(), true);
		check("Status Bar", 52, new StatusbarAction(), true);
		// Ruler is a plain item, not a check item.
		add("Ruler", new RulerAction());
		menu.addSeparator();
		add("Grid and Guides...", new GridAndGuidesAction());
		// The job gets a new event whose source is the base pane and whose command is "snap", not
		// the menu's own event.
		add("Snap to Grid", new MenuAction("Snap to Grid", (d, e) -> ShowMenuActions.toggleGridSnap(d,
				new ActionEvent(d.getBasePane(), ActionEvent.ACTION_PERFORMED, "snap"))));
		add("Guides", ShowMenuActions::toggleGuides);
		add("Header and Footer...", new HeaderFooterAction());
		// The Zoom submenu becomes the current menu, so the zoom items go into it; menu(bar,
		// "Insert") replaces it next, so View need not be restored.
		JMenu view = menu;
		menu = new JMenu("Zoom");
		view.add(menu);
		for (int zoom : new int[] {25, 50, 75, 90, 100, 150, 200}) {
			// Each lambda captures its own loop value; e.g. the label "50%" sets zoom 50.
			add(zoom + "%", d -> ShowMenuActions.setZoomLevel(d, zoom));
		}

		menu(bar, "Insert");
		add("New Slide", ShowMenuActions::insertNewSlide);
		add("Title Slide", d -> ShowMenuActions.insertSlideWithLayout(d, SlideLayouts.TITLE_SLIDE));
		add("Title and Text Slide", d -> ShowMenuActions.insertSlideWithLayout(d, SlideLayouts.TITLE_AND_TEXT));
		add("Duplicate Slides", ShowMenuActions::duplicateSelectedSlides);
		menu.addSeparator();
		add("Text Box", ShowMenuActions::toggleTextBox);
		add("Header and Footer Field", ShowMenuActions::insertHeaderFooter);
		add("Value...", ShowMenuActions::replaceTextFromDialog);
		add("Symbol...", ShowMenuActions::showSymbolDialog);
		// Movie and Sound share insertMedia and differ only in the media type.
		add("Movie...", d -> ShowMenuActions.insertMedia(MediaType.Video, d));
		add("Sound...", d -> ShowMenuActions.insertMedia(MediaType.Sound, d));
		add("Table...", ShowMenuActions::showInsertTableDialog);

		menu(bar, "Format");
		add("Font...", ShowMenuActions::showFontDialog);
		add("Font Family...", ShowMenuActions::changeFontFamily);
		// Bold through Justify are also in FORMAT_BAR, so they appear on the format toolbar.
		add("Bold", ShowMenuActions::toggleBold);
		add("Italic", ShowMenuActions::toggleItalic);
		add("Underline", ShowMenuActions::toggleUnderline);
		add("Strikethrough", ShowMenuActions::toggleStrikethrough);
		add("Align Left", ShowMenuActions::alignTextLeft);
		add("Center", ShowMenuActions::alignTextCenter);
		add("Align Right", ShowMenuActions::alignTextRight);
		add("Justify", ShowMenuActions::justifyText);
		add("Clear Formatting", ShowMenuActions::clearFormatting);
		JMenu format = menu;
		// Same submenu switch as Zoom, but format is restored afterwards because more Format items
		// follow.
		menu = new JMenu("Font Size");
		format.add(menu);
		for (int size : new int[] {12, 18, 24, 32, 44}) {
			// Labels read "12 pt" through "44 pt".
			add(size + " pt", d -> ShowMenuActions.applyFontSize(d, size));
		}
		// Without this, the items below would go into Font Size.
		menu = format;
		menu.addSeparator();
		add("Line Spacing...", ShowMenuActions::showLineSpacingDialog);
		add("Bullets and Numbering...", ShowMenuActions::showBulletDialog);
		add("Design Template...", ShowMenuActions::showDesignTemplateDialog);
		add("Background...", ShowMenuActions::showBackgroundDialog);
		add("Table...", ShowMenuActions::formatTableIfSelected);
		add("Table or Link Points", ShowMenuActions::showFormatTableIfSelected);

		menu(bar, "Tools");
		add("Spelling...", ShowMenuActions::runSpellChecker);
		add("AutoCorrect...", ShowMenuActions::runAutoCorrect);
		add("Options...", ShowMenuActions::showOptionsDialog);

		menu(bar, "Slide Show");
		add("From Beginning", ShowMenuActions::startSlideShow);
		add("From Current Slide", ShowMenuActions::startSlideShowFromCurrentSlide);
		add("Custom Show", ShowMenuActions::startCustomShow);
		add("Rehearse Timings", ShowMenuActions::rehearseTimings);
		add("Set Up Show...", ShowMenuActions::showSetupShowDialog);
		add("Custom Shows...", ShowMenuActions::showCustomShowsDialog);
		menu.addSeparator();
		// Hide Slide is built by hand: it is not registered with the UI state manager, gets no
		// initial selected state and is not put on a toolbar.
		MenuAction hide = new MenuAction("Hide Slide", (d, e) -> ShowMenuActions.toggleHiddenSlides(d));
		hide.setApplication(document);
		// The container holds it under id 115, like the check items above.
		container.addCheckItem(115, (JCheckBoxMenuItem) menu.add(new JCheckBoxMenuItem(hide)));
		add("Previous Slide", ShowMenuActions::selectPreviousPage);
		add("Next Slide", ShowMenuActions::selectNextPage);
		add("Hide Pane", ShowMenuActions::hideSlideShowPane);

		menu(bar, "Outline");
		add("Collapse", ShowMenuActions::collapseOutlineLevel);
		add("Expand", ShowMenuActions::expandOutlineLevel);
		add("Show Formatting", ShowMenuActions::showOutlineLevel);
		return bar;
	}
}
