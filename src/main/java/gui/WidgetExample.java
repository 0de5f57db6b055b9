/*
 * Builds a standalone window that shows several widgets working together on one rectangle tree.
 * Each widget is built into its own row under a key, and some are then given a starting state
 * through that key. The menu items close the menu they belong to. Every row is top-aligned inside
 * a body that fills the space below the menu bar.
 */
package gui;

import gui.widget.checkbox.CheckBoxBuilder;
import gui.widget.heading.HeadingBuilder;
import gui.widget.menu.MenuBuilder;
import gui.widget.menu.MenuPopupAction;
import gui.widget.radiobutton.RadioButtonBuilder;
import gui.widget.radiobutton.RadioButtonComponent;
import gui.widget.radiobutton.RadioButtonController;
import gui.widget.spinner.SpinnerBuilder;
import gui.widget.spinner.SpinnerComponent;
import gui.widget.spinner.SpinnerController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Color;
import rectangle.Rectangle;

import setting.ColorSetting;

/**
 * Opens a window with the widgets the program itself does not use: heading, spinner, checkbox,
 * radio buttons and a menu.
 */
public class WidgetExample {

	public static void main(String[] args) {
		// One highlight colour shared by the spinner and the checkbox.
		var color = new Color(200, 215, 235);
		var root = new Rectangle();
		root.createDrawing(1);
		root.drawing[0].color = new Color(245, 245, 245);

		// A dark strip holding the menu button, whose text is white
		var menuBar = row(30, 0);
		menuBar.createDrawing(1);
		menuBar.drawing[0].color = new Color(60, 65, 80);
		List<Rectangle> itemList = new ArrayList<>();
		for (String text : List.of("項目1", "項目2")) {
			var item = new Rectangle();
			item.layout.absHeight = 28;
			item.createDrawing(2);
			item.drawing[0].color = new Color(80, 90, 110);
			item.drawing[1].text = text;
			item.drawing[1].color = ColorSetting.FONT_WHITE;
			// Clicking an item closes the menu
			ActionManager.putClickAction(item, new MenuPopupAction("Example/Menu"));
			itemList.add(item);
		}
		// The items are handed to the menu only here, so each item's close action must name the
		// same key, "Example/Menu".
		MenuBuilder.build(menuBar, "Example/Menu", "メニュー", itemList);
		root.add(menuBar);

		// The body is top-aligned below the menu bar and extends down the rest of the window,
		// inset 20 px on the sides.
		var body = new Rectangle();
		body.layout.marginLeft = 20;
		body.layout.marginTop = 15;
		body.layout.marginRight = 20;
		body.layout.topAlignment = true;
		body.layout.extendHeight = true;
		root.add(body);

		var heading = row(36, 15);
		HeadingBuilder.build(heading, "ウィジェットの例", 0, new Color(100, 140, 200));
		body.add(heading);

		var spinner = row(40, 15);
		spinner.layout.absWidth = 260;
		// A LinkedHashMap keeps the four steps in the order they are put, from -10 up to +10.
		var stepMap = new LinkedHashMap<String, Integer>();
		stepMap.put("LargeDecrement", -10);
		stepMap.put("Decrement", -1);
		stepMap.put("Increment", 1);
		stepMap.put("LargeIncrement", 10);
		// The value is held between 0 and 100, and the -10 and +10 steps move it faster.
		SpinnerBuilder.build(spinner, "Example/Spinner", stepMap, 0, 100, color);
		// The component exists only after build has registered it, so it is started at 50 here.
		SpinnerController.initialize((SpinnerComponent) ComponentManager.get("Example/Spinner"), 50);
		body.add(spinner);

		var checkBox = row(30, 15);
		checkBox.layout.absWidth = 260;
		CheckBoxBuilder.build(checkBox, "Example/CheckBox", "チェックボックス", color);
		body.add(checkBox);

		for (String name : List.of("A", "B")) {
			var radio = row(30, 5);
			radio.layout.absWidth = 260;
			// A 1-px border, since the ring and dot share the pane's on and off colours
			radio.createDrawing(1);
			radio.drawing[0].bold = 1;
			radio.drawing[0].color = new Color(100, 140, 200);
			RadioButtonBuilder.build(radio, "Example/Radio/" + name, "ラジオボタン" + name, new Color(100, 140, 200));
			body.add(radio);
		}
		// Radio A starts switched on.
		RadioButtonController.setOn((RadioButtonComponent) ComponentManager.get("Example/Radio/A"));

		SwingUtilities.invokeLater(() -> new RectangleWindow("Widget Example", root, 420, 360));
	}

	/**
	 * absHeight also counts the margin: row(40, 15) sets absHeight 55 with a marginBottom of 15.
	 */
	private static Rectangle row(int height, int marginBottom) {
		var row = new Rectangle();
		row.layout.topAlignment = true;
		row.layout.absHeight = height + marginBottom;
		row.layout.marginBottom = marginBottom;
		return row;
	}
}
