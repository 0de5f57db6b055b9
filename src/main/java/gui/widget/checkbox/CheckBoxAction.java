/*
 * Click action for checkboxes, named by the checkbox's key.
 */
package gui.widget.checkbox;

import gui.Action;

public class CheckBoxAction extends Action {

	public CheckBoxAction(String name) {
		super(name);
	}

}
