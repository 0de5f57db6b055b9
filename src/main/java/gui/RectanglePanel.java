package gui;

import gui.widget.scroll.ScrollComponent;
import gui.widget.scroll.ScrollController;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Rectangle;
import rectangle.RectanglePainter;
import rectangle.RectanglePlacer;

/**
 * Shows a root rectangle at the panel's size and hands clicks and wheel turns to it.
 */
public class RectanglePanel extends JPanel {

	private Rectangle root;
	// Paint order of the last layout; hit-tested backwards
	private List<RectanglePainter.Entry> order = new ArrayList<>();

	public RectanglePanel(Rectangle root) {
		this.root = root;
		var mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) click(e.getX(), e.getY());
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				wheel(e.getX(), e.getY(), e.getWheelRotation());
			}
		};
		addMouseListener(mouse);
		addMouseWheelListener(mouse);
	}

	/**
	 * Lays the tree out again and repaints; on the event thread it paints at once.
	 */
	public void refresh() {
		arrange();
		if (SwingUtilities.isEventDispatchThread()) paintImmediately(0, 0, getWidth(), getHeight());
		else repaint();
	}

	/**
	 * Runs the click action of the topmost rectangle under the point that has one.
	 */
	public void click(int x, int y) {
		arrange();
		for (int i = order.size() - 1; i >= 0; i--) {
			var entry = order.get(i);
			var action = ActionManager.lookup(entry.rectangle);
			if (action != null && entry.holds(x, y)) {
				ActionManager.execute(action);
				break;
			}
		}
		refresh();
	}

	/**
	 * Moves the topmost scroll under the point by one row a notch.
	 */
	public void wheel(int x, int y, int notches) {
		arrange();
		for (int i = order.size() - 1; i >= 0; i--) {
			var entry = order.get(i);
			if (!entry.holds(x, y)) continue;

			for (String key : ComponentManager.keySet()) {
				if (ComponentManager.get(key) instanceof ScrollComponent scroll && scroll.rectangle == entry.rectangle) {
					ScrollController.scroll(scroll, notches);
					// Queued, so a fast turn's notches are painted together
					repaint();
					return;
				}
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		arrange();
		RectanglePainter.paint((Graphics2D) g, order);
	}

	private void arrange() {
		RectanglePlacer.place(root, getWidth(), getHeight());
		order = RectanglePainter.order(root);
	}
}
