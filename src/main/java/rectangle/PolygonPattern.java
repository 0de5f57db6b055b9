package rectangle;

/**
 * Point patterns (x row, y row) using only 0, 0.5 and 1. SpinnerBuilder remaps 0 and 1 in a
 * copy, so the patterns themselves stay as they are.
 */
public class PolygonPattern {

	public static final double[][] upwardTriangle = {
		{0.5, 1, 0},
		{0, 1, 1}
	};

	// Two triangles touching at the centre, traced as one path
	public static final double[][] upwardTriangle2 = {
		{0.5, 1, 0.5, 1, 0, 0.5, 0},
		{0, 0.5, 0.5, 1, 1, 0.5, 0.5}
	};

	public static final double[][] downwardTriangle = {
		{0, 1, 0.5},
		{0, 0, 1}
	};

	public static final double[][] downwardTriangle2 = {
		{0, 1, 0.5, 1, 0.5, 0, 0.5},
		{0, 0, 0.5, 0.5, 1, 0.5, 0.5}
	};
}
