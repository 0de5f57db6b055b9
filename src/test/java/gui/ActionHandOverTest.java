/*
 * Builds one panel of widgets, each in its own top-docked row, and clicks at panel coordinates to
 * check that each click reaches the right controller. Builders register each widget by key in
 * ComponentManager, and get fetches it back with an unchecked cast to the type the caller expects.
 * The rows stack in the order they are built, and that order fixes the y ranges the tests click
 * into.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import gui.widget.checkbox.CheckBoxBuilder;
import gui.widget.checkbox.CheckBoxComponent;
import gui.widget.menu.MenuBuilder;
import gui.widget.menu.MenuComponent;
import gui.widget.menu.MenuPopupAction;
import gui.widget.radiobutton.RadioButtonBuilder;
import gui.widget.radiobutton.RadioButtonComponent;
import gui.widget.spinner.SpinnerBuilder;
import gui.widget.spinner.SpinnerComponent;
import gui.widget.spinner.SpinnerController;
import gui.widget.tab.TabBuilder;
import gui.widget.tab.TabComponent;

import java.util.LinkedHashMap;
import java.util.List;

import manager.ActionManager;
import manager.ComponentManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rectangle.Color;
import rectangle.PolygonPattern;
import rectangle.Rectangle;

/**
 * Rows from the top: menu bar 0-30, tabs 30-90, spinner 90-130, checkbox 130-160, radio A
 * 160-190, radio B 190-220. Clicks go through the panel's own hit test.
 */
class ActionHandOverTest {

	static final Color COLOR = new Color(200, 215, 235);

	RectanglePanel panel;

	/**
	 * Top-docked rows take the given height and stack downward in the order they are added to
	 * root.
	 */
	static Rectangle row(Rectangle root, int height) {
		var row = new Rectangle();
		row.layout.topAlignment = true;
		row.layout.absHeight = height;
		root.add(row);
		return row;
	}

	/**
	 * The cast is unchecked, so a wrong type argument fails only where the result is used, with a
	 * ClassCastException.
	 */
	static <T> T get(String key) {
		@SuppressWarnings("unchecked")
		T component = (T) ComponentManager.get(key);
		return component;
	}

	@BeforeEach
	void open() {
		var root = new Rectangle();

		// The first menu item is 20 high and runs the popup action of its own menu, which the last
		// test expects to close the menu when the item is clicked.
		var item = new Rectangle();
		item.layout.absHeight = 20;
		ActionManager.putClickAction(item, new MenuPopupAction("HandOver/Menu"));
		MenuBuilder.build(row(root, 30), "HandOver/Menu", "メニュー", List.of(item, new Rectangle()));

		TabBuilder.build(row(root, 60), "HandOver/Tab", List.of("HandOver/Tab/A", "HandOver/Tab/B"),
				List.of("A", "B"), List.of(COLOR, COLOR), COLOR, List.of(new Rectangle(), new Rectangle()),
				TabBuilder.NORTH, 0, 40);

		// LinkedHashMap keeps insertion order, and that order places Decrement before
		// LargeIncrement at the right edge.
		var stepMap = new LinkedHashMap<String, Integer>();
		stepMap.put("Decrement", -1);
		stepMap.put("LargeIncrement", 10);
		SpinnerBuilder.build(row(root, 40), "HandOver/Spinner", stepMap, 0, 15, COLOR);
		// The value starts at 3. Two +10 clicks would give 23, but the test expects the top of the
		// 0–15 range, 15.
		SpinnerController.initialize(get("HandOver/Spinner"), 3);

		CheckBoxBuilder.build(row(root, 30), "HandOver/CheckBox", "チェック", COLOR);

		for (String key : List.of("HandOver/Radio/A", "HandOver/Radio/B")) {
			var pane = row(root, 30);
			pane.createDrawing(1);
			RadioButtonBuilder.build(pane, key, key, COLOR);
		}

		panel = new RectanglePanel(root);
		// The click coordinates below assume this 400-pixel width.
		panel.setSize(400, 300);
	}

	@Test
	void tabAndSpinnerButtonsReachTheirControllers() {
		// The point (300, 40) is in the tabs row (30–90), and the test expects tab B to be
		// selected there.
		panel.click(300, 40);
		assertEquals("HandOver/Tab/B", this.<TabComponent>get("HandOver/Tab").currentKey);

		// Buttons sit in key order at the right: Decrement at 340-370, LargeIncrement at 370-400
		SpinnerComponent spinner = get("HandOver/Spinner");
		panel.click(385, 110);
		panel.click(385, 110);
		assertEquals(15, spinner.value);
		panel.click(355, 110);
		assertEquals(14, spinner.value);

		// The buttons draw shrunken copies; the shared patterns keep their corners.
		assertArrayEquals(new double[] {0.5, 1, 0.5, 1, 0, 0.5, 0}, PolygonPattern.upwardTriangle2[0]);
		assertArrayEquals(new double[] {0, 0, 1}, PolygonPattern.downwardTriangle[1]);
	}

	@Test
	void checkBoxTogglesOnItsBoxAndItsText() {
		CheckBoxComponent checkBox = get("HandOver/CheckBox");
		// x 12 hits the box at the left of the checkbox row and x 200 hits its text; each click
		// flips whether outer contains inner.
		panel.click(12, 145);
		assertTrue(checkBox.outer.contains(checkBox.inner));
		panel.click(200, 145);
		assertFalse(checkBox.outer.contains(checkBox.inner));
	}

	@Test
	void radioButtonTurnsTheOthersOfItsGroupOff() {
		RadioButtonComponent a = get("HandOver/Radio/A");
		RadioButtonComponent b = get("HandOver/Radio/B");
		// A is turned on by a click on its text, then B by a click on its box; turning B on must
		// turn A off.
		panel.click(200, 175);
		panel.click(10, 205);
		assertFalse(a.outer.contains(a.inner));
		assertTrue(b.outer.contains(b.inner));
	}

	@Test
	void menuItemsPopUpOverTheTabsAndAreHitFirst() {
		MenuComponent menu = get("HandOver/Menu");
		// A click on the menu bar opens the menu, and its items are added under the menu button.
		panel.click(50, 15);
		assertTrue(menu.menuButton.contains(menu.itemList.get(1)));
		// The item covers the tab button A
		panel.click(50, 40);
		assertFalse(menu.menuButton.contains(menu.itemList.get(0)));
		// The tab stays unselected, so the click went to the item and not to the tab button under
		// it.
		assertNull(this.<TabComponent>get("HandOver/Tab").currentKey);
	}
}
