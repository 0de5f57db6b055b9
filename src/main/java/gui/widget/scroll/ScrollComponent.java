package gui.widget.scroll;

import gui.Component;

import java.util.List;

import rectangle.Rectangle;

/**
 * A scroll: the rectangle holds rowList's rows from index first on.
 */
public class ScrollComponent extends Component {

	public Rectangle rectangle;
	public List<Rectangle> rowList;
	public int first;
}
