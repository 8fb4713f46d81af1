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
import javax.swing.SwingUtilities;

/**
 * The slide show: a full-screen window showing the slides not hidden; click or right arrow: next (after the last,
 * the end or, when the show loops, the first), Esc: end.
 */
public class SlideShowRunner extends JComponent {

	private final List<Slide> slides = new ArrayList<>();
	private final Dimension size;
	private int index;

	private SlideShowRunner(PresentationDocument doc, int from) {
		size = doc.getSlideSize();
		for (int i = Math.max(from, 0); i < doc.getSlideCount(); i++) {
			if (!doc.getSlide(i).isHidden()) {
				slides.add(doc.getSlide(i));
			}
		}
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
					SwingUtilities.getWindowAncestor(SlideShowRunner.this).dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					next();
				}
			}
		});
	}

	public static void run(ShowDocument document) {
		show(document, 0);
	}

	public static void runFromCurrentSlide(ShowDocument document) {
		show(document, document.getShowDocument().indexOf(document.getBasePane().getCurrentSlide()));
	}

	public static void runCustomShow(ShowDocument document) {
		run(document);
	}

	public static void runRehearsal(ShowDocument document) {
		run(document);
	}

	private static void show(ShowDocument document, int from) {
		SlideShowRunner show = new SlideShowRunner(document.getShowDocument(), from);
		if (show.slides.isEmpty()) {
			return;
		}
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(show);
		GraphicsConfiguration screen = document.getGraphicsConfiguration();
		frame.setBounds(screen != null ? screen.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		frame.setVisible(true);
		show.requestFocusInWindow();
	}

	private void next() {
		if (++index == slides.size() && ShowApplication.getInstance().getOptions().isLoopShow()) {
			index = 0;
		}
		if (index < slides.size()) {
			repaint();
		} else {
			SwingUtilities.getWindowAncestor(this).dispose();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		double scale = Math.min((double) getWidth() / size.width, (double) getHeight() / size.height);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate((getWidth() - size.width * scale) / 2, (getHeight() - size.height * scale) / 2);
		ShapeImageRenderer.paintSlide(g2, slides.get(index), scale);
		g2.dispose();
	}
}
