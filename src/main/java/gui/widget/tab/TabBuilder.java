/*
 * Builds a tab widget: a fixed-thickness button strip on one side of the root pane and a view pane
 * filling the rest. For each page key it makes a button that takes an equal share of the strip,
 * colours the button and its page alike, and registers a click action naming the widget and page.
 * The buttons, pages and colours go into a TabComponent, which is stored in ComponentManager with
 * the view panes and the trigger brightness. No tab starts selected; the view stays empty until
 * TabController.update is called.
 */
package gui.widget.tab;

import java.util.List;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Color;
import rectangle.Layout;
import rectangle.Rectangle;

import setting.ColorSetting;

public class TabBuilder {

    public static final String NORTH = "north";
    public static final String SOUTH = "south";
    public static final String EAST = "east";
    public static final String WEST = "west";
    public static final int BUTTON_WIDTH = 65;
    public static final int BUTTON_HEIGHT = 35;

    /**
     * The name, colour and page lists are read by the same index as pageKeyList, so each must be
     * at least as long as it.
     */
    public static void build(
        Rectangle rootPane, String componentKey,
        List<String> pageKeyList, List<String> tabNameList, List<Color> colorList,
        Color backgroundColor, List<Rectangle> pageList,
        String direction, int rotation,
        int triggerBrightness
    ) {
        TabComponent component = new TabComponent();

        rootPane.createDrawing(1);
        rootPane.drawing[0].color = backgroundColor;

        Rectangle buttonPane = new Rectangle();
        setButtonPaneLayout(buttonPane.layout, direction, rotation);
        buttonPane.name = "ボタンペイン";

        for (int i = 0; i < pageKeyList.size(); i++) {
            String pageKey = pageKeyList.get(i);

            Rectangle button = new Rectangle();
            Rectangle page = pageList.get(i);
            Color color = colorList.get(i);

            page.createDrawing(1);
            page.drawing[0].color = color;

            // Every button gets 1/n of the strip's length, e.g. four tabs give each button 0.25 of
            // it, less a 3-pixel margin.
            setButtonLayout(button.layout, direction, rotation, pageKeyList.size());
            button.createDrawing(2);
            button.drawing[0].color = color;
            button.drawing[1].text = tabNameList.get(i);
            button.drawing[1].color = ColorSetting.FONT;
            // Dark tab colours get white text
            if (0 > (color.red + color.green + color.blue) / 3d - 128) {
                button.drawing[1].color = ColorSetting.FONT_WHITE;
            }
            button.drawing[1].rotation = rotation;
            button.drawing[1].hCenter = true;
            button.drawing[1].vCenter = true;

            buttonPane.add(button);

            component.putTabData(pageKey, button, page, color);

            ActionManager.putClickAction(button, new TabAction(componentKey, pageKey));
        }


        Rectangle viewPane = new Rectangle();
        // Two drawings are created; TabController.select recolours drawing 0 to the selected tab's
        // colour.
        viewPane.createDrawing(2);
        setViewPaneLayout(viewPane.layout, direction);
        Rectangle view = new Rectangle();
        setViewLayout(view.layout);

        viewPane.name = "ビューペイン";
        view.name = "ビュー";

        {
            component.viewPane = viewPane;
            component.view = view;
            component.rootPane = rootPane;
            component.brightness = triggerBrightness;
            // The component is registered before the panes are attached to the root pane; the
            // click actions look it up by this key.
            ComponentManager.put(componentKey, component);
        }

        viewPane.add(view);
        rootPane.add(buttonPane);
        rootPane.add(viewPane);
    }

    /**
     * The strip hugs the chosen side; for rotations of 90 or 270 the button's width and height
     * swap, so a north strip is 65 high instead of 35. A direction that is none of the four
     * constants sets no alignment.
     */
    private static void setButtonPaneLayout(Layout layout, String direction, int rotation) {
        if (direction.equals(NORTH)) {
            layout.topAlignment = true;
            layout.absHeight = isRotateType(rotation) ? BUTTON_WIDTH : BUTTON_HEIGHT;
        }
        if (direction.equals(EAST)) {
            layout.rightAlignment = true;
            layout.absWidth = isRotateType(rotation) ? BUTTON_HEIGHT : BUTTON_WIDTH;
        }
        if (direction.equals(SOUTH)) {
            layout.bottomAlignment = true;
            layout.absHeight = isRotateType(rotation) ? BUTTON_WIDTH : BUTTON_HEIGHT;
        }
        if (direction.equals(WEST)) {
            layout.leftAlignment = true;
            layout.absWidth = isRotateType(rotation) ? BUTTON_HEIGHT : BUTTON_WIDTH;
        }
    }

    private static void setButtonLayout(Layout layout, String direction, int rotation, int n) {
        if (direction.equals(NORTH) || direction.equals(SOUTH)) {
            layout.leftAlignment = true;
            layout.marginRight = 3;
            layout.relWidth = 1d / n;
        }
        if (direction.equals(EAST) || direction.equals(WEST)) {
            layout.topAlignment = true;
            layout.marginBottom = 3;
            layout.relHeight = 1d / n;
        }
    }

    /**
     * The view pane sits on the side opposite the strip and stretches to fill the space it leaves.
     */
    private static void setViewPaneLayout(Layout layout, String direction) {
        if (direction.equals(NORTH)) {
            layout.bottomAlignment = true;
            layout.extendHeight = true;
        }
        if (direction.equals(EAST)) {
            layout.leftAlignment = true;
            layout.extendWidth = true;
        }
        if (direction.equals(SOUTH)) {
            layout.topAlignment = true;
            layout.extendHeight = true;
        }
        if (direction.equals(WEST)) {
            layout.rightAlignment = true;
            layout.extendWidth = true;
        }
    }

    private static void setViewLayout(Layout layout) {
        layout.marginTop = 10;
        layout.marginBottom = 10;
        layout.marginLeft = 10;
        layout.marginRight = 10;
    }

    private static boolean isRotateType(int rotation) {
        // Only these exact values count as rotated; for example -90 or 450 do not.
        return rotation == 90 || rotation == 270;
    }

}
