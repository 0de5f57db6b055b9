package setting;

import rectangle.Color;

/**
 * Shared colours: dark text on light widgets, white text on the dark result panes.
 */
public class ColorSetting {

	public static final Color FONT = new Color(40, 40, 45);
	public static final Color FONT_WHITE = new Color(240, 240, 240);
	public static final Color DISABLE = new Color(190, 190, 190);

	public static final Color RESULT_LOG = new Color(45, 50, 60);
	public static final Color RESULT_LIST = new Color(55, 62, 75);
	public static final Color RESULT_LIST_EMPHASIS = new Color(90, 110, 150);
	public static final Color RESULT_VIEW = new Color(35, 40, 50);
	public static final Color RESULT_VIEW_GRAPH = new Color(240, 180, 60);
}
