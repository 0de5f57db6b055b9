/*
 * Checks RectanglePlacer.place on small trees, with boxes worked out by hand. Docked children take
 * slices of the free area in child order, and margins shrink a box inside its slot. Padding
 * shrinks the parent's area, and centring and relative sizes resolve inside it. A popup run stacks
 * below its parent, takes no space and is painted last.
 */
package rectangle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class RectanglePlacerTest {

	/**
	 * Compares as arrays so that a failure shows all four values at once.
	 */
	static void assertBox(Rectangle r, int x, int y, int width, int height) {
		assertArrayEquals(new int[] {x, y, width, height}, new int[] {r.x, r.y, r.width, r.height});
	}

	static Rectangle child(Rectangle parent) {
		var child = new Rectangle();
		parent.add(child);
		return child;
	}

	@Test
	void docksInChildOrderOnEachSideWithMarginsInsideTheSlot() {
		var root = new Rectangle();
		var left = child(root);
		left.layout.leftAlignment = true;
		left.layout.absWidth = 20;
		var top = child(root);
		top.layout.topAlignment = true;
		top.layout.absHeight = 10;
		top.layout.marginLeft = 2;
		top.layout.marginTop = 1;
		var right = child(root);
		right.layout.rightAlignment = true;
		right.layout.relWidth = 0.1;
		var bottom = child(root);
		bottom.layout.bottomAlignment = true;
		bottom.layout.absHeight = 30;
		bottom.layout.absWidth = 50;
		var rest = child(root);
		rest.layout.leftAlignment = true;
		rest.layout.extendWidth = true;
		rest.layout.absWidth = 10;
		rest.layout.marginRight = 5;

		RectanglePlacer.place(root, 200, 100);

		assertBox(left, 0, 0, 20, 100);
		// top docks after left, so its slot is x 20–200, y 0–10. marginLeft 2 and marginTop 1 make
		// it 22, 1, 178 × 9.
		assertBox(top, 22, 1, 178, 9);
		// relWidth 0.1 of the 200-pixel root gives 20, placed in y 10–100 below top.
		assertBox(right, 180, 10, 20, 90);
		// bottom docks in x 20–180, y 70–100, and its absWidth of 50 keeps it at the left of that
		// slot.
		assertBox(bottom, 20, 70, 50, 30);
		// rest takes the remaining x 20–180, y 10–70. extendWidth wins over absWidth 10, and
		// marginRight 5 leaves 155.
		assertBox(rest, 20, 10, 155, 60);
	}

	@Test
	void centresAndPlacesRelativelyInsideThePadding() {
		var root = new Rectangle();
		root.layout.paddingLeft = 20;
		// A left-docked child centres only vertically
		var docked = child(root);
		docked.layout.leftAlignment = true;
		docked.layout.absWidth = 40;
		docked.layout.absHeight = 20;
		docked.layout.horizCenterAlignment = true;
		docked.layout.vertCenterAlignment = true;
		// A top-docked child centres only horizontally
		var topDocked = child(root);
		topDocked.layout.topAlignment = true;
		topDocked.layout.absWidth = 40;
		topDocked.layout.absHeight = 10;
		topDocked.layout.horizCenterAlignment = true;
		topDocked.layout.vertCenterAlignment = true;
		var relative = child(root);
		relative.layout.relX = 0.5;
		relative.layout.relY = 0.25;
		relative.layout.relWidth = 0.25;
		relative.layout.relHeight = 0.5;
		// Without alignment both centrings work in the free area
		var centred = child(root);
		centred.layout.absWidth = 20;
		centred.layout.absHeight = 10;
		centred.layout.minHeight = 12;
		centred.layout.horizCenterAlignment = true;
		centred.layout.vertCenterAlignment = true;
		var filling = child(root);
		filling.layout.offsetX = 5;

		RectanglePlacer.place(root, 200, 100);

		// Padding starts the area at x 20. docked is centred in the height of 100: (100 − 20) / 2
		// = 40.
		assertBox(docked, 20, 40, 40, 20);
		// topDocked gets x 60–200 after docked, and 60 + (140 − 40) / 2 = 110.
		assertBox(topDocked, 110, 0, 40, 10);
		// Relative values use the whole padded area, x 20–200 and y 0–100: 20 + 0.5 × 180 = 110
		// and 0.25 × 180 = 45.
		assertBox(relative, 110, 25, 45, 50);
		// The free area is x 60–200, y 10–100. x is 130 − 10 = 120. y is centred with height 10
		// before minHeight raises it to 12: 10 + (90 − 10) / 2 = 50.
		assertBox(centred, 120, 50, 20, 12);
		// A child with no alignment fills the padded area, 180 × 100, and offsetX shifts it from
		// 20 to 25.
		assertBox(filling, 25, 0, 180, 100);
	}

	@Test
	void popupRunStacksBelowTheParentTakingNoSpaceAndComesLast() {
		var root = new Rectangle();
		var bar = child(root);
		bar.layout.topAlignment = true;
		bar.layout.absHeight = 30;
		var button = child(bar);
		button.layout.leftAlignment = true;
		button.layout.absWidth = 50;
		var first = child(bar);
		first.layout.popupVert = true;
		first.layout.topAlignment = true;
		first.layout.absHeight = 20;
		var second = child(bar);
		second.layout.topAlignment = true;
		second.layout.absHeight = 20;
		var next = child(bar);
		next.layout.leftAlignment = true;
		next.layout.absWidth = 30;
		// The run ended with next, so this one docks again
		var after = child(bar);
		after.layout.topAlignment = true;
		after.layout.absHeight = 10;
		var below = child(root);

		RectanglePlacer.place(root, 200, 100);

		// popupVert starts a run: first docks below the bar at y 30, across the root's width of
		// 200, and not inside the bar.
		assertBox(first, 0, 30, 200, 20);
		// second continues the run and stacks under first, at y 50.
		assertBox(second, 0, 50, 200, 20);
		// next is left-docked, ends the run, and docks inside the bar after button, at x 50.
		assertBox(next, 50, 0, 30, 30);
		// after docks at the top of what remains in the bar: x 80–200, height 10.
		assertBox(after, 80, 0, 120, 10);
		var order = RectanglePainter.order(root);
		// The popup run comes last in paint order, after below even though below was added later.
		assertEquals(List.of(first, second), order.subList(order.size() - 2, order.size()).stream().map(e -> e.rectangle).toList());
		// The popup covers the rectangle below it
		assertTrue(order.get(order.size() - 1).holds(10, 60));
		assertSame(below, order.get(order.size() - 3).rectangle);
	}
}
