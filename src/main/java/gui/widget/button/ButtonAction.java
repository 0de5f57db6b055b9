/*
 * Click action for buttons, passing the given name to the Action base.
 */
package gui.widget.button;

import gui.Action;

public class ButtonAction extends Action {

	public ButtonAction(String name) {
		super(name);
	}
}
