/*
 * Click action that opens a menu, named by the menu's key.
 */
package gui.widget.menu;

import gui.Action;

public class MenuPopupAction extends Action {

	public MenuPopupAction(String name) {
		super(name);
	}

}
