package gui.widget.scroll;

import java.util.List;

import rectangle.Rectangle;

public class ScrollController {

	/**
	 * Rows must be top-aligned with a fixed absHeight; they are shown from the first.
	 */
	public static void reset(ScrollComponent component, List<Rectangle> rowList) {
		component.rowList = rowList;
		component.first = 0;
		update(component);
	}

	/**
	 * Puts the rows from the first shown one into the scroll again. Rows below its bottom are
	 * laid out but clipped away.
	 */
	public static void update(ScrollComponent component) {
		component.rectangle.clear();
		for (int i = component.first; i < component.rowList.size(); i++) {
			component.rectangle.add(component.rowList.get(i));
		}
	}

	/**
	 * Moves the first shown row by rows, no further than where the last row reaches the bottom.
	 */
	public static void scroll(ScrollComponent component, int rows) {
		component.first = Math.max(Math.min(component.first + rows, lastFirst(component)), 0);
		update(component);
	}

	// The first index from which all the remaining rows fit in the laid-out height; at least the
	// last row can always be shown
	private static int lastFirst(ScrollComponent component) {
		int height = component.rectangle.height;
		int i = component.rowList.size();
		while (i > 0 && component.rowList.get(i - 1).layout.absHeight <= height) {
			height -= component.rowList.get(i - 1).layout.absHeight;
			i--;
		}
		return Math.min(i, component.rowList.size() - 1);
	}
}
