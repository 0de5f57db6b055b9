/*
 * Builds a spinner inside a given pane and registers its state for later updates. One 30×30 button
 * is made for each key in the step map, and each button gets a click action naming this spinner
 * and its key. A value label is added after the buttons, and the pane gets a background drawing in
 * the given colour. A SpinnerComponent holding the step map, bounds, label and pane is stored in
 * ComponentManager under the same key, where the click actions and SpinnerController can find it.
 */
package gui.widget.spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Color;
import rectangle.PolygonPattern;
import rectangle.Rectangle;

import setting.ColorSetting;

public class SpinnerBuilder {

    public static void build(
        Rectangle rootPane,
        String componentKey,
        Map<String, Integer> stepMap,
        int min, int max,
        Color color
    ) {

        {
            Set<String> set = stepMap.keySet();
            List<String> list = new ArrayList<>(set);
            // Each button is inserted at index 0, so the buttons end up in the reverse of the key
            // set's iteration order, all before the label.
            for (int i = 0; i < list.size(); i++) {
                String stepKey = list.get(i);
                Rectangle button = button(stepKey, stepMap.get(stepKey), color);
                rootPane.add(0, button);
                ActionManager.putClickAction(button, new SpinnerAction(componentKey, stepKey));
            }
        }

        Rectangle label = new Rectangle();
        label.layout.leftAlignment = true;
        label.layout.extendWidth = true;
        label.createDrawing(1);
        label.drawing[0].color = ColorSetting.FONT;
        // The placeholder stays until SpinnerController.initialize writes the first value.
        label.drawing[0].text = "--";
        label.drawing[0].hCenter = true;
        label.drawing[0].size = 14;
        label.drawing[0].bold = 1;
        // The label is appended last, so it follows every button added above.
        rootPane.add(label);

        {
            rootPane.createDrawing(1);
            rootPane.drawing[0].color = color;

            SpinnerComponent component = new SpinnerComponent();
            component.stepMap = stepMap;
            component.min = min;
            component.max = max;
            component.label = label;
            component.rootPane = rootPane;

            ComponentManager.put(componentKey, component);
        }

    }

    private static Rectangle button(String stepKey, int step, Color color) {
        Rectangle button = new Rectangle();
        button.layout.absWidth = 30;
        button.layout.absHeight = 30;
        button.layout.rightAlignment = true;
        button.layout.horizCenterAlignment = true;
        // Drawing 0 is the button face, 1 is the arrow polygon and 2 is a bold layer; all take
        // shades of the given colour.
        button.createDrawing(3);
        button.drawing[0].color = color.darker(1);
        button.drawing[1].point = pointArray(stepKey);
        button.drawing[1].color = color.darker(3);
        button.drawing[2].bold = 1;
        button.drawing[2].color = color.darker(3);

        return button;
    }

    // Shrinks a copy of the pattern's 0/1 coordinates to 0.25/0.75 so the shape sits inside the button
    private static double[][] pointArray(String stepKey) {
        double[][] a = rawPointArray(stepKey).clone();
        for (int i = 0; i < a.length; i++) {
            // Each row is cloned as well, so the shared PolygonPattern arrays are never changed by
            // the remapping below.
            a[i] = a[i].clone();
            for (int j = 0; j < a[i].length; j++) {
                // Only values within 0.001 of 0 or 1 are moved, so a midpoint such as 0.5 stays at
                // 0.5 while 1 becomes 0.75.
                if (0.001 > Math.abs(a[i][j] - 0)) {
                    a[i][j] = 0.25d;
                }
                else if (0.001 > Math.abs(a[i][j] - 1)) {
                    a[i][j] = 0.75d;
                }
            }
        }
        return a;
    }

    /**
     * Maps the four step names to their arrow shapes; the large steps use the second pattern of
     * each direction.
     */
    private static double[][] rawPointArray(String stepKey) {
        if (stepKey.equals("Increment")) {
            return PolygonPattern.upwardTriangle;
        }
        if (stepKey.equals("LargeIncrement")) {
            return PolygonPattern.upwardTriangle2;
        }
        if (stepKey.equals("Decrement")) {
            return PolygonPattern.downwardTriangle;
        }
        if (stepKey.equals("LargeDecrement")) {
            return PolygonPattern.downwardTriangle2;
        }
        // Any other step key gives null, so step maps should use only these four names.
        return null;
    }
}
