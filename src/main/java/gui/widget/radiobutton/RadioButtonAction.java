/*
 * Click action for radio buttons, named by the button's key.
 */
package gui.widget.radiobutton;

import gui.Action;

public class RadioButtonAction extends Action {

	public RadioButtonAction(String name) {
		super(name);
	}

}
