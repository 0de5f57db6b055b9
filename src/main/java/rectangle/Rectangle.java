package rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the drawn tree. x, y, width and height are written by RectanglePlacer.
 */
public class Rectangle {

	public Layout layout = new Layout();
	public Drawing[] drawing = new Drawing[0];
	public String name;
	// Painted again, where the layout put them, after this rectangle's children
	public List<Rectangle> priorList = new ArrayList<>();

	public int x;
	public int y;
	public int width;
	public int height;
	// Set by the placer when this child belongs to a popup run
	boolean popup;

	private List<Rectangle> children = new ArrayList<>();

	public void createDrawing(int n) {
		drawing = new Drawing[n];
		for (int i = 0; i < n; i++) {
			drawing[i] = new Drawing();
		}
	}

	public void add(Rectangle rectangle) {
		children.add(rectangle);
	}

	public void add(int index, Rectangle rectangle) {
		children.add(index, rectangle);
	}

	public void remove(Rectangle rectangle) {
		children.remove(rectangle);
	}

	public boolean contains(Rectangle rectangle) {
		return children.contains(rectangle);
	}

	public List<Rectangle> children() {
		return new ArrayList<>(children);
	}

	public void clear() {
		children.clear();
	}
}
