/*
 * Holds a button's rectangle and optional prepared drawing arrays for its enabled and disabled
 * looks.
 */
package gui.widget.button;

import gui.Component;

import rectangle.Drawing;
import rectangle.Rectangle;

public class ButtonComponent extends Component {

	public Rectangle button;
	public Drawing[] enableDrawing;
	public Drawing[] disableDrawing;
}
