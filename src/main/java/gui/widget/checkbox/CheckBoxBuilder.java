/*
 * Builds a checkbox inside a given pane: a fixed-width box column holding a frame and a framed
 * square, plus a text label beside it. The check mark is built but not attached, so the checkbox
 * starts unchecked. One CheckBoxAction named by the key is registered as the click action on the
 * pane, on every rectangle under it at build time, and on the mark. The parts and both pane colors
 * go into a CheckBoxComponent stored under the key, for CheckBoxController to toggle.
 */
package gui.widget.checkbox;

import gui.Action;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Color;
import rectangle.Rectangle;

import setting.ColorSetting;

/**
 * チェックボックスを作成するビルダー
 *
 */
public class CheckBoxBuilder {

	/**
	 * チェックボックスを構築してrootPaneに追加する
	 * 
	 * @param text テキスト
	 */
	public static void build(Rectangle rootPane, String key, String text, Color color) {
		var component = new CheckBoxComponent();
		var action = new CheckBoxAction(key);
		
		var outer = new Rectangle();
		outer.createDrawing(1);
		outer.drawing[0].point = new double[][] {
			{0.2, 0.2, 0.8, 0.8}, 
			{0.2, 0.8, 0.8, 0.2}
		};

		outer.name = "チェックボックス/外枠";

		var inner = new Rectangle();
		inner.createDrawing(2);
		// The check mark is two line drawings given as point arrays, each with stroke width 4.
		inner.drawing[0].point = new double[][] {
			{0.3, 0.5},
			{0.4, 0.6}
		};
		inner.drawing[0].bold = 4;
		// Both strokes use the color darkened by 5, against 3 for the square's frame and 2 for the
		// checked pane color.
		inner.drawing[0].color = color.darker(5);

		inner.drawing[1].point = new double[][] {
			{0.5, 0.7},
			{0.6, 0.3}
		};
		inner.drawing[1].bold = 4;
		inner.drawing[1].color = color.darker(5);

		rootPane.name = "チェックボックスペイン";
		ActionManager.putClickAction(rootPane, action);
		// Box column is 25 wide and left-aligned; the label added next takes the remaining width.
		rootPane.add(new Rectangle() {{
			layout.absWidth = 25;
			layout.leftAlignment = true;
			
			add(outer);
			ActionManager.putClickAction(this, action);
			add(new Rectangle() {{
				layout.absWidth = 15;
				layout.absHeight = 15;
				layout.vertCenterAlignment = true;
				layout.horizCenterAlignment = true;
				createDrawing(1);
				drawing[0].color = color.darker(3);
				drawing[0].bold = 2;

				ActionManager.putClickAction(this, action);
				name = "チェックボックス/外枠";
			}});
			name = "チェックボックス/チェック";
		}});
		
		var label = new Rectangle() {{
			layout.extendWidth = true;
			layout.leftAlignment = true;
			createDrawing(1);
			drawing[0].text = text;
			drawing[0].color = ColorSetting.FONT;
			
			name = "チェックボックステキスト";
		}};
		rootPane.add(label);
		
		// The recursive walk reaches every rectangle already under the pane, including the label.
		// Covering the unattached mark too means clicks still reach the action once the controller
		// shows it.
		putActionManager(rootPane, action);
		putActionManager(inner, action);
		
		// The pane starts in the base color; CheckBoxController switches it to the darker shade
		// when checked.
		rootPane.createDrawing(1);
		rootPane.drawing[0].color = color;
		
		
		component.outer = outer;
		component.inner = inner;
		component.rootPane = rootPane;
		component.color = color;
		// Color darkened by 2, used as the pane color while checked.
		component.darker = color.darker(2);
		component.label = label;
		ComponentManager.put(key, component);
	}
	
	/**
	 * Depth-first walk that puts the same action on a rectangle and each descendant present at
	 * call time; children added later are not covered.
	 */
	private static void putActionManager(Rectangle rectangle, Action action) {
		ActionManager.putClickAction(rectangle, action);
		for (var child : rectangle.children()) {
			putActionManager(child, action);
		}
	}
}
