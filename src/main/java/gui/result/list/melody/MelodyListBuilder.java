/*
 * Creates the scrollable melody list inside the given rectangle and stores an empty
 * MelodyListComponent under "MelodyListComponent", which MelodyListController later fills and
 * looks up by the scroll name "Result/MelodyList".
 */
package gui.result.list.melody;

import gui.widget.scroll.ScrollBuilder;

import java.util.ArrayList;

import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class MelodyListBuilder {

    public static void build(Rectangle rectangle) {
        var color = ColorSetting.RESULT_LIST;
        var listRectangle = new Rectangle();

        ScrollBuilder.build(listRectangle, "Result/MelodyList", color.darker(1));

        var component = new MelodyListComponent();
        // An empty list rather than null lets the controller's first update iterate and clear it.
        component.rowList = new ArrayList<>();
        ComponentManager.put("MelodyListComponent", component);

        rectangle.add(listRectangle);
    }

}
