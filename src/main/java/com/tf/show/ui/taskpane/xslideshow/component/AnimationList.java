/*
 * Lists a slide's animation effects, numbers the click-started ones, and tracks which cell the
 * mouse is over so it can be highlighted. Package-private colours and getters expose the selection
 * colours, focus state and hover index to the rest of the package.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.slidetiming.AnimationEffect;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

public class AnimationList extends JList<AnimationListItem> {

	static final Color ACTIVE_SELECTION_COLOR = new Color(49, 106, 197);
	static final Color INACTIVE_SELECTION_COLOR = new Color(172, 168, 153);

	private int highlightIndex = -1;

	public AnimationList() {
		setCellRenderer(new AnimationListCell());
		// One adapter serves both listeners, and leaving the list clears the highlight with -1.
		MouseAdapter hover = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				highlight(locationToIndex(e.getPoint()));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				highlight(-1);
			}
		};
		addMouseListener(hover);
		addMouseMotionListener(hover);
	}

	/** Shows the slide's effects (none for null); each click's first effect is numbered, from 1 in each sequence. */
	public void setSlide(Slide slide) {
		List<AnimationListItem> items = new ArrayList<>();
		int number = 0;
		DrawingShape trigger = null;
		for (AnimationEffect effect : slide == null ? List.<AnimationEffect>of() : slide.getEffects()) {
			// Effects are grouped into consecutive runs of the same trigger shape, compared by
			// identity; each new run restarts the numbering.
			if (effect.getTriggerShape() != trigger) {
				trigger = effect.getTriggerShape();
				number = 0;
			}
			// Effects not started by a click get null, so a run of click, with, click is numbered
			// 1, none, 2.
			items.add(new AnimationListItem(effect, effect.getStartType() == AnimationEffect.StartType.Click ? ++number : null));
		}
		setListData(items.toArray(new AnimationListItem[0]));
	}

	private void highlight(int index) {
		highlightIndex = index;
		repaint();
	}

	boolean isActive() {
		return isFocusOwner();
	}

	int getHighlightIndex() {
		return highlightIndex;
	}
}
