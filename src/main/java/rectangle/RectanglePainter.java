package rectangle;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints a laid-out tree with Java2D. order lists the rectangles in paint order, each with the
 * clip its ancestors give it; the window hit-tests the same list backwards.
 */
public class RectanglePainter {

	public static class Entry {

		public final Rectangle rectangle;
		public final Rectangle2D clip;

		Entry(Rectangle rectangle, Rectangle2D clip) {
			this.rectangle = rectangle;
			this.clip = clip;
		}

		// The visible part of the rectangle holds the point
		public boolean holds(int x, int y) {
			return clip.contains(x, y) && box(rectangle).contains(x, y);
		}
	}

	/**
	 * The tree first (a rectangle, its children, then its priorList entries again), then the
	 * popup runs, which only the window clips.
	 */
	public static List<Entry> order(Rectangle root) {
		List<Entry> list = new ArrayList<>();
		List<Rectangle> popupList = new ArrayList<>();
		var window = box(root);
		walk(root, window, list, popupList);
		// A run may pop up runs of its own, so the list can grow while it is read
		for (int i = 0; i < popupList.size(); i++) {
			walk(popupList.get(i), window, list, popupList);
		}
		return list;
	}

	private static void walk(Rectangle rectangle, Rectangle2D clip, List<Entry> list, List<Rectangle> popupList) {
		list.add(new Entry(rectangle, clip));
		var childClip = clip.createIntersection(box(rectangle));
		for (var child : rectangle.children()) {
			if (child.popup) popupList.add(child);
			else walk(child, childClip, list, popupList);
		}
		for (var prior : rectangle.priorList) {
			walk(prior, childClip, list, popupList);
		}
	}

	/**
	 * Paints every drawing in list order, the prior ones after all the others.
	 */
	public static void paint(Graphics2D g, List<Entry> list) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		var base = g.getClip();
		for (var entry : list) {
			paint(g, entry, false, base);
		}
		for (var entry : list) {
			paint(g, entry, true, base);
		}
		g.setClip(base);
	}

	private static void paint(Graphics2D g, Entry entry, boolean prior, Shape base) {
		// Nothing of a rectangle wholly outside its clip shows, like a scroll row below the bottom
		var r = entry.rectangle;
		if (entry.clip.isEmpty() || r.y >= entry.clip.getMaxY() || r.y + r.height <= entry.clip.getMinY()) return;
		g.setClip(base);
		g.clip(entry.clip);
		for (var drawing : entry.rectangle.drawing) {
			if (drawing.hide || drawing.prior != prior || drawing.color == null) continue;

			g.setColor(new java.awt.Color(drawing.color.red, drawing.color.green, drawing.color.blue));
			if (drawing.isLabel()) text(g, entry.rectangle, drawing);
			else shape(g, entry.rectangle, drawing);
		}
	}

	private static void text(Graphics2D g, Rectangle rectangle, Drawing drawing) {
		var saved = g.getTransform();
		double x = rectangle.x;
		double y = rectangle.y;
		double w = rectangle.width;
		double h = rectangle.height;
		if (drawing.rotation != 0) {
			g.rotate(Math.toRadians(drawing.rotation), x + w / 2, y + h / 2);
			// A quarter turn lays the text along the other side
			if (Math.abs(drawing.rotation % 180) == 90) {
				x += (w - h) / 2;
				y += (h - w) / 2;
				double t = w;
				w = h;
				h = t;
			}
		}

		g.setFont(new Font(Font.DIALOG, drawing.bold > 0 ? Font.BOLD : Font.PLAIN, drawing.size));
		var metrics = g.getFontMetrics();
		double left = x + rectangle.layout.paddingLeft + drawing.paddingLeft;
		double textX = left;
		if (drawing.hCenter) textX += (x + w - left - metrics.stringWidth(drawing.text)) / 2;
		double textY = y + drawing.paddingTop + metrics.getAscent();
		if (drawing.vCenter) textY = y + (h - metrics.getAscent() - metrics.getDescent()) / 2 + metrics.getAscent();
		g.drawString(drawing.text, (float) textX, (float) textY);
		g.setTransform(saved);
	}

	private static void shape(Graphics2D g, Rectangle rectangle, Drawing drawing) {
		Shape shape;
		if (drawing.point != null) {
			var path = new Path2D.Double();
			for (int i = 0; i < drawing.point[0].length; i++) {
				double x = rectangle.x + drawing.point[0][i] * rectangle.width;
				double y = rectangle.y + drawing.point[1][i] * rectangle.height;
				if (i == 0) path.moveTo(x, y);
				else path.lineTo(x, y);
			}
			// Stroked points stay an open polyline, filled ones close into a polygon
			if (drawing.isFill()) path.closePath();
			shape = path;
		}
		else if (drawing.diameter > 0) {
			shape = new Ellipse2D.Double(
					rectangle.x + (rectangle.width - drawing.diameter) / 2d,
					rectangle.y + (rectangle.height - drawing.diameter) / 2d,
					drawing.diameter, drawing.diameter);
		}
		else if (drawing.isFill()) {
			shape = box(rectangle);
		}
		else {
			// The stroke stays inside the rectangle
			double half = drawing.bold / 2d;
			shape = new Rectangle2D.Double(rectangle.x + half, rectangle.y + half,
					rectangle.width - drawing.bold, rectangle.height - drawing.bold);
		}

		if (drawing.isFill()) {
			g.fill(shape);
			return;
		}
		// Round caps join the strokes of a check mark; dashes keep butt caps to stay apart
		int cap = drawing.dash == null ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT;
		g.setStroke(new BasicStroke(drawing.bold, cap, BasicStroke.JOIN_MITER, 10f, drawing.dash, 0f));
		g.draw(shape);
	}

	private static Rectangle2D box(Rectangle rectangle) {
		return new Rectangle2D.Double(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}
}
