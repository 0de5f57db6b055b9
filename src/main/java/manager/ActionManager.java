/*
 * Maps clicked rectangles to actions and carries out an action by calling the controller that
 * matches its runtime type. putClickAction registers an action, lookup finds it again, and remove
 * drops a batch of rectangles. execute fetches the target component from ComponentManager, mostly
 * under the action's name; a section change instead updates three views under fixed keys. Any
 * action type not matched in the chain does nothing.
 */
package manager;

import gui.Action;
import gui.Main;
import gui.result.list.melody.MelodyChangeAction;
import gui.result.list.melody.MelodyListComponent;
import gui.result.list.melody.MelodyListController;
import gui.result.list.section.SectionListComponent;
import gui.result.list.section.SectionListController;
import gui.result.list.section.SectionViewChangeAction;
import gui.result.view.ResultViewComponent;
import gui.result.view.ResultViewController;
import gui.widget.button.ButtonAction;
import gui.widget.checkbox.CheckBoxAction;
import gui.widget.checkbox.CheckBoxComponent;
import gui.widget.checkbox.CheckBoxController;
import gui.widget.menu.MenuComponent;
import gui.widget.menu.MenuPopupAction;
import gui.widget.radiobutton.RadioButtonAction;
import gui.widget.radiobutton.RadioButtonComponent;
import gui.widget.radiobutton.RadioButtonController;
import gui.widget.spinner.SpinnerAction;
import gui.widget.spinner.SpinnerComponent;
import gui.widget.spinner.SpinnerController;
import gui.widget.tab.TabAction;
import gui.widget.tab.TabComponent;
import gui.widget.tab.TabController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rectangle.Rectangle;

/**
 * Click actions by rectangle, and the hand-over of an action to its controller.
 */
public class ActionManager {

	/**
	 * Rectangle declares no equals or hashCode, so keys match by identity: lookup finds an action
	 * only with the same Rectangle object that was registered, not one with equal bounds.
	 */
	private static Map<Rectangle, Action> clickMap = new HashMap<>();

	public static void putClickAction(Rectangle rectangle, Action action) {
		clickMap.put(rectangle, action);
	}

	public static void remove(List<Rectangle> rectangleList) {
		for (var rectangle : rectangleList) {
			clickMap.remove(rectangle);
		}
	}

	public static Action lookup(Rectangle rectangle) {
		return clickMap.get(rectangle);
	}

	public static void execute(Action action) {
		if (action instanceof TabAction tabAction) {
			TabController.update((TabComponent) ComponentManager.get(action.name), tabAction.pageKey);
		}
		else if (action instanceof SpinnerAction spinnerAction) {
			SpinnerController.update((SpinnerComponent) ComponentManager.get(action.name), spinnerAction.stepKey);
		}
		else if (action instanceof CheckBoxAction) {
			var component = (CheckBoxComponent) ComponentManager.get(action.name);
			// The inner rectangle being a child of outer is what marks the box as checked, so the
			// new state is the opposite of that membership.
			CheckBoxController.set(component, !component.outer.contains(component.inner));
		}
		else if (action instanceof RadioButtonAction) {
			radio(action.name);
		}
		else if (action instanceof MenuPopupAction) {
			popup((MenuComponent) ComponentManager.get(action.name));
		}
		else if (action instanceof ButtonAction && action.name.equals("Compose")) {
			Main.compose();
		}
		else if (action instanceof SectionViewChangeAction sectionAction) {
			// The same section index drives the section highlight, the melody list and the result
			// view, so all three show one section after a click.
			SectionListController.emphasis((SectionListComponent) ComponentManager.get("SectionListComponent"), sectionAction.current);
			MelodyListController.update((MelodyListComponent) ComponentManager.get("MelodyListComponent"), sectionAction.current);
			ResultViewController.update((ResultViewComponent) ComponentManager.get("Result/View"), sectionAction.current);
		}
		else if (action instanceof MelodyChangeAction melodyAction) {
			MelodyListController.emphasis((MelodyListComponent) ComponentManager.get("MelodyListComponent"), melodyAction.id);
		}
	}

	// Turns this radio button on and the others under the same parent key off
	private static void radio(String key) {
		// The group is the key up to its last slash, e.g. "Setting/Meter/Four" gives
		// "Setting/Meter". A key with no slash gives "" because Math.max turns lastIndexOf's -1
		// into 0, so all slash-free keys form one group.
		String group = parentKey(key);
		for (String k : ComponentManager.keySet()) {
			if (!k.equals(key) && parentKey(k).equals(group)
					&& ComponentManager.get(k) instanceof RadioButtonComponent other) {
				RadioButtonController.setOff(other);
			}
		}
		// The clicked button is excluded from the loop and turned on afterwards, so it ends up on
		// even if it was already on.
		RadioButtonController.setOn((RadioButtonComponent) ComponentManager.get(key));
	}

	private static String parentKey(String key) {
		return key.substring(0, Math.max(key.lastIndexOf('/'), 0));
	}

	// Shows the items below the menu button, or hides them if they are shown
	private static void popup(MenuComponent component) {
		// The first item alone decides the state and every item then follows it, so itemList must
		// not be empty; get(0) throws on an empty list.
		boolean shown = component.menuButton.contains(component.itemList.get(0));
		for (var item : component.itemList) {
			if (shown) component.menuButton.remove(item);
			else component.menuButton.add(item);
		}
	}
}
