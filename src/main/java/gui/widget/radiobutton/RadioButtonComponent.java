/*
 * Holds the parts of one built radio button and its base and darkened colors.
 */
package gui.widget.radiobutton;

import gui.Component;

import rectangle.Color;
import rectangle.Rectangle;

public class RadioButtonComponent extends Component {

	public Rectangle rootPane;
	public Rectangle inner;
	public Rectangle outer;
	public Rectangle label;
	
	public Color color;
	public Color darker;
}
