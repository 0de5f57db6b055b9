/*
 * Builds a menu. It adds a 100-wide labeled button to the parent and stores the button and items
 * in a MenuComponent under the key. A MenuPopupAction named by the key is bound to the button's
 * click. The items are only flagged and padded here; none is added to the tree.
 */
package gui.widget.menu;

import java.util.List;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;

/**
 * メニューを構築するビルダー
 *
 */
public class MenuBuilder {

	public static void build(Rectangle parent, String key, String text, List<Rectangle> itemList) {
		int padding = 10;
		int itemPadding = 20;
		var menuButton = new Rectangle();
		menuButton.layout.absWidth = 100;
		menuButton.layout.leftAlignment = true;
		menuButton .createDrawing(1);
		menuButton.drawing[0].text = text;
		menuButton.drawing[0].paddingLeft = padding;
		menuButton.drawing[0].color = ColorSetting.FONT_WHITE;
		menuButton.name = "メニューボタン";
		parent.add(menuButton);
		
		var component = new MenuComponent();
		component.menuButton = menuButton;
		component.itemList = itemList;
		ComponentManager.put(key, component);
		
		ActionManager.putClickAction(menuButton, new MenuPopupAction(key));
		// Throws when itemList is empty; the loop sets the same flag on the first item again.
		itemList.get(0).layout.popupVert = true;
		for (int i = 0; i < itemList.size(); i++) {
			var item = itemList.get(i);
			if (i == 0) item.layout.popupVert = true;
			
			item.layout.topAlignment = true;
			// Only items with a second drawing that holds text get the text indent of 20.
			if (item.drawing.length >= 2 && item.drawing[1].text != null) {
				item.drawing[1].paddingLeft = itemPadding;
			}
		}
	}
}
