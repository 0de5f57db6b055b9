/*
 * Switches a button between enabled and disabled looks. When a prepared drawing array is set, it
 * is swapped in whole; otherwise the button's own drawings are recolored in place.
 */
package gui.widget.button;

import rectangle.Drawing;

import setting.ColorSetting;

public class ButtonController {

	public static void disable(ButtonComponent component) {
		// A prepared disabled array replaces the button's drawings outright, and the return skips
		// the recoloring loop.
		if (component.disableDrawing != null) {
			component.button.drawing = component.disableDrawing;
			return;
		}
		
		for (Drawing drawing : component.button.drawing) {
			if (drawing.isRect() && drawing.isFill());
			// Only label drawings change color here; the button's other drawings keep their
			// current colors.
			if (drawing.isLabel()) drawing.color = ColorSetting.DISABLE .darker(1);
		}
	}
	
	public static void enable(ButtonComponent component) {
		if (component.enableDrawing != null) {
			component.button.drawing = component.enableDrawing;
			return;
		}
		
		for (Drawing drawing : component.button.drawing) {
			if (drawing.isRect() && drawing.isFill());
			// Restores label drawings to the normal font color, undoing the disabled shade set in
			// disable.
			if (drawing.isLabel()) drawing.color = ColorSetting.FONT;
		}
	}

}
