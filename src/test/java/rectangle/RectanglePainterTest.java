/*
 * Lays out three left-docked rectangles in a 100×60 white image, paints them in
 * RectanglePainter.order, and checks pixels. It expects a red fill in columns 0–30, text in 30–70
 * with its first 10 columns left blank by padding, and a dashed blue line across 70–100. The
 * line's point arrays give x values {0, 1} and y values {0.5, 0.5}, a horizontal line at
 * mid-height.
 */
package rectangle;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class RectanglePainterTest {

	static final int WHITE = 0xffffff;

	static int rgb(BufferedImage image, int x, int y) {
		// Masks off the top byte so only red, green and blue are compared.
		return image.getRGB(x, y) & 0xffffff;
	}

	/**
	 * Scans columns fromX up to but not including toX, over the full height.
	 */
	static boolean anyInk(BufferedImage image, int fromX, int toX) {
		for (int x = fromX; x < toX; x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (rgb(image, x, y) != WHITE) return true;
			}
		}
		return false;
	}

	@Test
	void paintsFillTextAndDashedLine() {
		var root = new Rectangle();
		var fill = new Rectangle();
		fill.layout.leftAlignment = true;
		fill.layout.absWidth = 30;
		fill.createDrawing(1);
		fill.drawing[0].color = new Color(200, 0, 0);
		var label = new Rectangle();
		label.layout.leftAlignment = true;
		label.layout.absWidth = 40;
		label.createDrawing(1);
		label.drawing[0].text = "あ";
		label.drawing[0].size = 20;
		label.drawing[0].paddingLeft = 10;
		label.drawing[0].color = new Color(0, 0, 0);
		var line = new Rectangle();
		line.layout.leftAlignment = true;
		line.layout.extendWidth = true;
		line.createDrawing(2);
		line.drawing[0].point = new double[][] {{0, 1}, {0.5, 0.5}};
		line.drawing[0].bold = 4;
		line.drawing[0].dash = new float[] {4, 4};
		line.drawing[0].color = new Color(0, 0, 200);
		// A null colour draws nothing
		line.drawing[1].bold = 0;
		root.add(fill);
		root.add(label);
		root.add(line);

		var image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
		var g = image.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 100, 60);
		// Layout must run before painting so that each rectangle has its pixel box.
		RectanglePlacer.place(root, 100, 60);
		RectanglePainter.paint(g, RectanglePainter.order(root));

		assertEquals(0xc80000, rgb(image, 15, 30));
		// The label spans 30–70, and paddingLeft 10 keeps columns 30–40 blank.
		assertFalse(anyInk(image, 30, 40));
		assertTrue(anyInk(image, 40, 70));
		// Dash 4 on, 4 off from x 70: 70–74 drawn, 74–78 blank, 78–82 drawn. So 72 is blue, 76 is
		// white and 80 is blue.
		assertEquals(0x0000c8, rgb(image, 72, 30));
		assertEquals(WHITE, rgb(image, 76, 30));
		// Bold 4 around y 30 reaches y 29, but not y 40.
		assertEquals(0x0000c8, rgb(image, 80, 29));
		assertEquals(WHITE, rgb(image, 80, 40));
	}
}
