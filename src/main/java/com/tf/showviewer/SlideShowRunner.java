/*
 * Runs a full-screen slide show over a list filtered to slides that are not hidden and are found
 * in the document. The static entry points build that list and pass the component to a shared
 * launcher, which opens an undecorated frame and, for rehearsal, starts a one-second repaint
 * timer. Clicks and the right arrow advance index through next(), which either wraps or closes the
 * frame, and paintComponent draws the slide at index letterboxed on black.
 */
package com.tf.showviewer;

import com.tf.show.ShowDocument;
import com.tf.showviewer.doc.PresentationDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.tableview.ShapeImageRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The slide show: a full-screen window showing the slides (all, from one, or a custom show's) not hidden; click or right arrow: next (after the last,
 * the end or, when the show loops, the first), Esc: end.
 */
public class SlideShowRunner extends JComponent {

	private final List<Slide> slides = new ArrayList<>();
	private final Dimension size;
	private int index;
	private final boolean rehearsal;
	/**
	 * When the current slide appeared; next() resets it, and the rehearsal clock counts from it.
	 */
	private long slideShown = System.currentTimeMillis();

	private SlideShowRunner(PresentationDocument doc, List<Slide> shown, boolean rehearsal) {
		size = doc.getSlideSize();
		for (Slide slide : shown) {
			// Hidden slides and slides not found in the document are left out, so index counts
			// only slides that will be drawn.
			if (!slide.isHidden() && doc.indexOf(slide) >= 0) {
				slides.add(slide);
			}
		}
		this.rehearsal = rehearsal;
		// Focusable so that the key listener gets keys once requestFocusInWindow is called after
		// the frame shows.
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next();
			}
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Disposing the frame makes the component undisplayable, which also stops the
					// rehearsal timer.
					SwingUtilities.getWindowAncestor(SlideShowRunner.this).dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					next();
				}
			}
		});
	}

	public static void run(ShowDocument document) {
		show(document, 0, false);
	}

	public static void runFromCurrentSlide(ShowDocument document) {
		show(document, document.getShowDocument().indexOf(document.getBasePane().getCurrentSlide()), false);
	}

	/** Asks which custom show to run when there are any. */
	public static void runCustomShow(ShowDocument document) {
		Object[] names = document.getShowDocument().getCustomShows().keySet().toArray();
		// With no custom shows no dialog appears; a cancelled dialog also returns null, so nothing
		// runs.
		Object name = names.length == 0 ? null
				: JOptionPane.showInputDialog(document, "Custom show:", "Custom Show", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
		if (name != null) {
			show(document, new SlideShowRunner(document.getShowDocument(), document.getShowDocument().getCustomShows().get(name), false));
		}
	}

	/** The show from the start with the time the current slide has been shown in its corner. */
	public static void runRehearsal(ShowDocument document) {
		show(document, 0, true);
	}

	private static void show(ShowDocument document, int from, boolean rehearsal) {
		PresentationDocument doc = document.getShowDocument();
		List<Slide> slides = new ArrayList<>();
		// Math.max turns a negative start index into 0, so the show then runs from the first
		// slide.
		for (int i = Math.max(from, 0); i < doc.getSlideCount(); i++) {
			slides.add(doc.getSlide(i));
		}
		show(document, new SlideShowRunner(doc, slides, rehearsal));
	}

	private static void show(ShowDocument document, SlideShowRunner show) {
		// When every slide was filtered out, no window opens.
		if (show.slides.isEmpty()) {
			return;
		}
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(show);
		GraphicsConfiguration screen = document.getGraphicsConfiguration();
		// The frame takes the bounds of the document's graphics configuration, or the default
		// screen size when that is null.
		frame.setBounds(screen != null ? screen.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		frame.setVisible(true);
		show.requestFocusInWindow();
		if (show.rehearsal) {
			Timer clock = new Timer(1000, null);
			clock.addActionListener(e -> {
				if (show.isDisplayable()) {
					show.repaint();
				} else {
					clock.stop();
				}
			});
			clock.start();
		}
	}

	private void next() {
		// Example with 3 slides at index 2: index becomes 3; with looping it wraps to 0, otherwise
		// the window closes.
		if (++index == slides.size() && ShowApplication.getInstance().getOptions().isLoopShow()) {
			index = 0;
		}
		if (index < slides.size()) {
			slideShown = System.currentTimeMillis();
			repaint();
		} else {
			SwingUtilities.getWindowAncestor(this).dispose();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Example: a 1920x1080 screen and a 720x540 slide give scale min(2.67, 2) = 2, so the
		// slide is drawn 1440x1080 and shifted right by 240.
		double scale = Math.min((double) getWidth() / size.width, (double) getHeight() / size.height);
		// A copy carries the translation, so g stays unshifted for the clock drawn afterwards.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate((getWidth() - size.width * scale) / 2, (getHeight() - size.height * scale) / 2);
		ShapeImageRenderer.paintSlide(g2, slides.get(index), scale);
		g2.dispose();
		if (rehearsal) {
			long seconds = (System.currentTimeMillis() - slideShown) / 1000;
			// g is still black from the background fill, so this draws the clock's backing box.
			g.fillRect(0, 0, 60, 30);
			g.setColor(Color.WHITE);
			// e.g. 75 seconds prints 1:15.
			g.drawString(String.format("%d:%02d", seconds / 60, seconds % 60), 10, 20);
		}
	}
}
