/*
 * Checks or unchecks a checkbox by attaching or detaching the mark and switching the pane color
 * and the label weight.
 */
package gui.widget.checkbox;

public class CheckBoxController {

	public static void set(CheckBoxComponent component, boolean on) {
		if (on) setOn(component);
		else setOff(component);
	}
	
	public static void setOn(CheckBoxComponent component) {
		// If the mark is already in the frame, nothing is done, so a repeated call never adds it
		// to the frame or the priority list twice.
		if (component.outer.contains(component.inner)) return;
		
		component.outer.add(component.inner);
		component.rootPane.priorList.add(component.inner);
		component.rootPane.drawing[0].color = component.darker;
		component.label.drawing[0].bold = 1;
	}
	
	public static void setOff(CheckBoxComponent component) {
		// Reverses each step of setOn: removes the mark, restores the base pane color and resets
		// the label weight to 0.
		component.outer.remove(component.inner);
		component.rootPane.priorList.remove(component.inner);
		component.rootPane.drawing[0].color = component.color;
		component.label.drawing[0].bold = 0;
	}
}
