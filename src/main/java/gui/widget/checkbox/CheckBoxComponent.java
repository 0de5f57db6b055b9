/*
 * Holds the parts of one built checkbox and its two pane colors; CheckBoxBuilder fills it and
 * CheckBoxController reads it.
 */
package gui.widget.checkbox;

import gui.Component;

import rectangle.Color;
import rectangle.Rectangle;

public class CheckBoxComponent extends Component {

	public Rectangle rootPane;
	public Rectangle outer;
	public Rectangle inner;
	public Rectangle label;
	
	public Color color;
	public Color darker;
}
