/*
 * Decides which actions are enabled. Named conditions are predicates over the document's base
 * pane, re-evaluated on every query, and a registered action is enabled when all of its condition
 * keys hold. update re-evaluates only the actions that use one key; refresh re-evaluates all of
 * them, then the undo state, then the UI container manager. Actions keyed on UndoRedoCondition
 * skip condition evaluation and instead get an UndoRedoState built from the undo manager.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowDocument;
import com.tf.show.documentview.EditableDocumentView;
import com.tf.show.ui.ShowBasePane;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.uistate.UICondition;
import com.tf.showviewer.uistate.UIState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIStateManager {

	private final ShowDocument document;
	private final List<ShowAction> actions = new ArrayList<>();
	private final Map<String, UICondition> conditions = new HashMap<>();

	public UIStateManager(ShowDocument document) {
		this.document = document;
		// Each lambda reads the pane at call time, so the conditions follow view changes without
		// being registered again.
		conditions.put("FilterCondition", () -> document.getShowDocument() != null);
		conditions.put("SlideCountCondition", () -> document.getShowDocument().getSlideCount() > 0);
		conditions.put("SelectCondition", this::hasSelection);
		conditions.put("ClearCondition", this::hasSelection);
		conditions.put("DuplicatableCondition", this::hasSelection);
		conditions.put("DeleteSlideCondition", () -> !pane().getSlideSelection().getSelectedSlides().isEmpty());
		conditions.put("MasterSelectCondition", () -> !pane().isMasterView() || pane().getSlideSelection().getSelectedLayout() != null);
		conditions.put("NotMasterCondition", () -> !pane().isMasterView());
		conditions.put("NotePageCondition", () -> pane().getViewMode() != 3);
		conditions.put("SlideSorterCondition", () -> pane().getViewMode() != 4);
		conditions.put("ShapeEditableViewCondition", () -> pane().getViewMode() == 0 || pane().getViewMode() == 2);
		conditions.put("SlideImageSelectCondition", () -> pane().getSlideSelection().getSelectedSlide() != null);
		conditions.put("InputNoteCondition", () -> pane().getCurrentSlide() != null);
		conditions.put("SelectableCondition", () -> editable() && pane().getCurrentSlide() != null);
		conditions.put("PastableCondition", () -> editable() && pane().getClipboardContents() != null);
		conditions.put("UndoRedoCondition", () -> true);
		conditions.put("TextEditingCondition", () -> pane().getViewMode() == 1 || pane().getSlideEditorView().getEditingTextBox() != null);
		conditions.put("AllHaveTextCondition", this::allHaveText);
	}

	private ShowBasePane pane() {
		return document.getBasePane();
	}

	private ShapeList selectedShapes() {
		Slide slide = pane().getCurrentSlide();
		// With no current slide this yields an empty list, so selection checks see zero shapes
		// instead of failing.
		return slide == null ? new ShapeList() : slide.getShapeList().getSelectedShapes();
	}

	private boolean editable() {
		return pane().getCurrentView() instanceof EditableDocumentView;
	}

	/** The current view has a selection: shapes in the normal view, slides in the slide list or sorter. */
	private boolean hasSelection() {
		// In the editor view, a text box being edited counts as a selection even when no shapes
		// are selected.
		if (pane().getCurrentView().isEditorView()) {
			return selectedShapes().getShapeCount() > 0 || pane().getSlideEditorView().getEditingTextBox() != null;
		}
		return editable() && !pane().getSlideSelection().getSelectedSlides().isEmpty();
	}

	private boolean allHaveText() {
		ShapeList shapes = selectedShapes();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape shape = shapes.getShape(i);
			if (shape.getTextBody() == null) {
				return false;
			}
		}
		// An empty selection fails, and so does any selected shape without a text body.
		return shapes.getShapeCount() > 0;
	}

	public void register(ShowAction action) {
		actions.add(action);
		// The action gets its state at once rather than waiting for the next update or refresh.
		updateAction(action);
	}

	/** An unknown name is always met. */
	public UICondition getCondition(String key) {
		return conditions.getOrDefault(key, () -> true);
	}

	public void update(String key) {
		for (ShowAction action : actions) {
			if (action.getConditionKeys().contains(key)) {
				updateAction(action);
			}
		}
	}

	public void refresh() {
		for (ShowAction action : actions) {
			updateAction(action);
		}
		refreshUndoState();
		document.getUIContainerManager().refresh();
	}

	public void refreshUndoState() {
		// Undo and redo availability comes straight from the document's undo manager, not from a
		// condition.
		UndoRedoState state = new UndoRedoState(document.getUndoManager().canUndo(), document.getUndoManager().canRedo());
		for (ShowAction action : actions) {
			if (action.getConditionKeys().contains("UndoRedoCondition")) {
				action.updateState(state);
			}
		}
	}

	/**
	 * Undo and redo actions are left to refreshUndoState.
	 */
	private void updateAction(ShowAction action) {
		if (action.getConditionKeys().contains("UndoRedoCondition")) {
			return;
		}
		boolean met = true;
		for (String key : action.getConditionKeys()) {
			// Every key is checked and the results are combined, so an action with no keys stays
			// enabled.
			met &= getCondition(key).isMet();
		}
		// Actions that use DeleteSlideCondition get a DeleteSlideState, which exposes the result
		// as isDeletable.
		action.updateState(action.getConditionKeys().contains("DeleteSlideCondition") ? new DeleteSlideState(met) : new UIState(met));
	}
}
