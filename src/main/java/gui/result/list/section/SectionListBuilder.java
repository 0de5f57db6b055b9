/*
 * Creates the scrollable section list in the given rectangle and stores an empty
 * SectionListComponent under "SectionListComponent" for SectionListController to fill, using the
 * scroll name "Result/SectionList".
 */
package gui.result.list.section;

import gui.widget.scroll.ScrollBuilder;

import java.util.ArrayList;

import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class SectionListBuilder {

    public static void build(Rectangle rectangle) {
        var color = ColorSetting.RESULT_LIST;
        var listRectangle = new Rectangle();

        ScrollBuilder.build(listRectangle, "Result/SectionList", color.darker(1));

        var component = new SectionListComponent();
        // Empty rather than null so the controller's first update can iterate and clear it.
        component.rowList = new ArrayList<>();
        ComponentManager.put("SectionListComponent", component);

        rectangle.add(listRectangle);
    }

}
