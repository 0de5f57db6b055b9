/*
 * Builds the result list area as a two-tab panel, one tab for the section list and one for the
 * melody list. TabBuilder receives the two empty rectangles first, then each list builder fills
 * its own rectangle, and finally the section tab is selected by its key.
 */
package gui.result.list;

import gui.result.list.melody.MelodyListBuilder;
import gui.result.list.section.SectionListBuilder;
import gui.widget.tab.TabBuilder;
import gui.widget.tab.TabComponent;
import gui.widget.tab.TabController;

import java.util.ArrayList;
import java.util.List;

import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class ResultListBuilder {

	public static void build(Rectangle rectangle) {
		var sectionRectangle = new Rectangle();
		var melodyRectangle = new Rectangle();
		var color = ColorSetting.RESULT_LIST;

		TabBuilder.build(rectangle,
				"Result/ListTab",
				new ArrayList<>(List.of("Result/ListTab/Section", "Result/ListTab/Melody")),
				new ArrayList<>(List.of("セクション", "旋律")),
				new ArrayList<>(List.of(color, color)),
				color,
				new ArrayList<>(List.of(sectionRectangle, melodyRectangle)),
				"north",
				0,
				4);

		// Each builder adds its scroll into the rectangle handed to TabBuilder for the matching
		// tab, in the same order as the key list above.
		SectionListBuilder.build(sectionRectangle);
		MelodyListBuilder.build(melodyRectangle);

		// The cast expects TabBuilder to have stored a TabComponent under "Result/ListTab".
		TabController.update((TabComponent) ComponentManager.get("Result/ListTab"), "Result/ListTab/Section");
	}

}
