/*
 * Builds a radio button in a given pane: a 20-wide left column holding a ring, and a text label
 * taking the remaining width. Both are bound to one RadioButtonAction named by the key. The inner
 * dot is created but not attached, so the button starts off. The parts and the base and darkened
 * colors go into a RadioButtonComponent under the key for RadioButtonController.
 */
package gui.widget.radiobutton;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Color;
import rectangle.Rectangle;

import setting.ColorSetting;

public class RadioButtonBuilder {

	
	public static void build(Rectangle rootPane, String key, String text, Color color) {
		
		var component = new RadioButtonComponent();
		var action = new RadioButtonAction(key);

		var outer = new Rectangle();
		outer.createDrawing(1);
		// The ring is 16 across with stroke width 2; the dot is 8 across, in the base color
		// darkened by 2.
		outer.drawing[0].diameter = 16;
		outer.drawing[0].bold = 2;
		outer.drawing[0].color = color;

		var inner = new Rectangle();
		inner.createDrawing(1);
		inner.drawing[0].diameter = 8;
		inner.drawing[0].color = color.darker(2);

		rootPane.add(new Rectangle() {{
			layout.absWidth = 20;
			layout.leftAlignment = true;
			add(outer);

			ActionManager.putClickAction(this, action);
		}});
		
		var label = new Rectangle() {{
			layout.extendWidth = true;
			layout.rightAlignment = true;
			createDrawing(1);
			drawing[0].text = text;
			drawing[0].color = ColorSetting.FONT;
			
			ActionManager.putClickAction(this, action);
		}};
		rootPane.add(label);

		// RadioButtonController writes rootPane.drawing[0], so the pane passed in must already
		// have a drawing.
		component.rootPane = rootPane;
		component.outer = outer;
		component.inner =  inner;
		component.label = label;
		component.color = color;
		component.darker = color.darker(2);
		ComponentManager.put(key, component);
	}
}
