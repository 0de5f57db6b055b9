package rectangle;

/**
 * How a rectangle is placed in its parent; RectanglePlacer reads it.
 */
public class Layout {

	public int absWidth;
	public int absHeight;
	public double relWidth;
	public double relHeight;
	public double relX;
	public double relY;
	public boolean extendWidth;
	public boolean extendHeight;

	public boolean leftAlignment;
	public boolean rightAlignment;
	public boolean topAlignment;
	public boolean bottomAlignment;
	// Centres vertically
	public boolean horizCenterAlignment;
	// Centres horizontally
	public boolean vertCenterAlignment;

	public int marginTop;
	public int marginBottom;
	public int marginLeft;
	public int marginRight;
	public int paddingLeft;

	public int minWidth;
	public int minHeight;
	public int offsetX;

	// Starts a run of top-aligned siblings shown below the parent
	public boolean popupVert;
}
