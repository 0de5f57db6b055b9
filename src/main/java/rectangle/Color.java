package rectangle;

/**
 * RGB colour of a drawing. brighter and darker work in steps of 30, clamped to 0..255.
 */
public class Color {

	private static final int STEP = 30;

	public int red;
	public int green;
	public int blue;

	public Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public Color clone() {
		return new Color(red, green, blue);
	}

	public Color brighter(int n) {
		return shift(STEP * n);
	}

	public Color darker(int n) {
		return shift(-STEP * n);
	}

	private Color shift(int d) {
		return new Color(clamp(red + d), clamp(green + d), clamp(blue + d));
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
