/*
 * Turns a radio button on or off by attaching or detaching the dot and switching the pane color
 * and label weight.
 */
package gui.widget.radiobutton;

public class RadioButtonController {

	public static void setOn(RadioButtonComponent component) {
		// If the dot is already attached, nothing is done, so it is never added twice.
		if (component.outer.contains(component.inner)) return;
		
		component.outer.add(component.inner);
		component.rootPane.drawing[0].color = component.darker;
		component.label.drawing[0].bold = 1;
	}

	public static void setOff(RadioButtonComponent component) {
		component.outer.remove(component.inner);
		component.rootPane.drawing[0].color = component.color;
		component.label.drawing[0].bold = 0;
	}

}
