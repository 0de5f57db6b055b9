/*
 * Holds a menu's button and the item rectangles it shows.
 */
package gui.widget.menu;

import gui.Component;

import java.util.List;

import rectangle.Rectangle;

/**
 * メニューを構成するコンポーネント
 *
 */
public class MenuComponent extends Component {

	public Rectangle menuButton;
	public List<Rectangle> itemList;
}
