package rectangle;

/**
 * One thing painted on a rectangle: a text, a shape from point or diameter, or the rectangle
 * itself. bold 0 fills, bold > 0 strokes with that width (and makes text bold).
 */
public class Drawing {

	public String text;
	public int size = 14;
	public int bold;
	public Color color;
	// x row and y row, each value a fraction of the rectangle
	public double[][] point;
	public float[] dash;
	public int diameter;
	public boolean hCenter = false;
	public boolean vCenter = true;
	public int paddingLeft;
	public int paddingTop;
	public int rotation;
	// Painted after the whole tree
	public boolean prior;
	public boolean hide;

	public boolean isLabel() {
		return text != null;
	}

	public boolean isRect() {
		return text == null && point == null && diameter == 0;
	}

	public boolean isFill() {
		return bold == 0;
	}
}
