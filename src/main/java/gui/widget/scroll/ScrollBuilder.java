package gui.widget.scroll;

import java.util.ArrayList;

import manager.ComponentManager;

import rectangle.Color;
import rectangle.Rectangle;

/**
 * Makes rectangle an empty scroll with the given background, registered under key.
 */
public class ScrollBuilder {

	public static void build(Rectangle rectangle, String key, Color color) {
		rectangle.createDrawing(1);
		rectangle.drawing[0].color = color;

		var component = new ScrollComponent();
		component.rectangle = rectangle;
		component.rowList = new ArrayList<>();
		ComponentManager.put(key, component);
	}
}
