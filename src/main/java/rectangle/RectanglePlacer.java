package rectangle;

/**
 * Lays a rectangle tree out. Children are placed in order, each in the space its earlier
 * siblings left.
 */
public class RectanglePlacer {

	public static void place(Rectangle root, int width, int height) {
		root.popup = false;
		fit(root, 0, 0, width, height);
	}

	// Takes the margins off the slot, floors the size and moves by offsetX
	private static void fit(Rectangle rectangle, int x, int y, int width, int height) {
		var layout = rectangle.layout;
		rectangle.x = x + layout.marginLeft + layout.offsetX;
		rectangle.y = y + layout.marginTop;
		rectangle.width = Math.max(Math.max(width - layout.marginLeft - layout.marginRight, 0), layout.minWidth);
		rectangle.height = Math.max(Math.max(height - layout.marginTop - layout.marginBottom, 0), layout.minHeight);
		placeChildren(rectangle);
	}

	private static void placeChildren(Rectangle parent) {
		// The inner area, and the free part of it that the docked children leave
		int left = parent.x + parent.layout.paddingLeft;
		int top = parent.y;
		int width = Math.max(parent.width - parent.layout.paddingLeft, 0);
		int height = parent.height;
		int freeX = left;
		int freeY = top;
		int freeWidth = width;
		int freeHeight = height;
		int popupY = 0;
		boolean run = false;

		for (var child : parent.children()) {
			var l = child.layout;
			child.popup = l.popupVert || run && l.topAlignment;
			run = child.popup;
			if (l.popupVert) popupY = parent.y + parent.height;

			if (child.popup) {
				// Stacks below the parent, as wide as it, taking none of its space
				int h = size(l.absHeight, l.relHeight, height, height);
				fit(child, parent.x, popupY, parent.width, h);
				popupY += h;
			}
			else if (l.leftAlignment || l.rightAlignment) {
				int w = l.extendWidth ? freeWidth : size(l.absWidth, l.relWidth, width, freeWidth);
				int h = size(l.absHeight, l.relHeight, height, freeHeight);
				int x = l.leftAlignment ? freeX : freeX + freeWidth - w;
				int y = l.horizCenterAlignment ? freeY + (freeHeight - h) / 2 : freeY;
				fit(child, x, y, w, h);
				if (l.leftAlignment) freeX += w;
				freeWidth = Math.max(freeWidth - w, 0);
			}
			else if (l.topAlignment || l.bottomAlignment) {
				int h = l.extendHeight ? freeHeight : size(l.absHeight, l.relHeight, height, freeHeight);
				int w = size(l.absWidth, l.relWidth, width, freeWidth);
				int y = l.topAlignment ? freeY : freeY + freeHeight - h;
				int x = l.vertCenterAlignment ? freeX + (freeWidth - w) / 2 : freeX;
				fit(child, x, y, w, h);
				if (l.topAlignment) freeY += h;
				freeHeight = Math.max(freeHeight - h, 0);
			}
			else {
				// Centred in the free area, or at relX/relY of the whole inner area
				int w = size(l.absWidth, l.relWidth, width, l.vertCenterAlignment ? freeWidth : width);
				int h = size(l.absHeight, l.relHeight, height, l.horizCenterAlignment ? freeHeight : height);
				int x = l.vertCenterAlignment ? freeX + (freeWidth - w) / 2 : left + (int) Math.round(l.relX * width);
				int y = l.horizCenterAlignment ? freeY + (freeHeight - h) / 2 : top + (int) Math.round(l.relY * height);
				fit(child, x, y, w, h);
			}
		}
	}

	private static int size(int abs, double rel, int whole, int rest) {
		if (abs > 0) return abs;
		if (rel > 0) return (int) Math.round(rel * whole);
		return rest;
	}
}
