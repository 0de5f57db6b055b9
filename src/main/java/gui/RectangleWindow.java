package gui;

import java.awt.Dimension;

import javax.swing.JFrame;

import rectangle.Rectangle;

/**
 * The window: one RectanglePanel showing root, opened at the given content size.
 */
public class RectangleWindow extends JFrame {

	private RectanglePanel panel;

	public RectangleWindow(String title, Rectangle root, int width, int height) {
		super(title);
		panel = new RectanglePanel(root);
		panel.setPreferredSize(new Dimension(width, height));
		add(panel);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		setVisible(true);
	}

	public void refresh() {
		panel.refresh();
	}
}
