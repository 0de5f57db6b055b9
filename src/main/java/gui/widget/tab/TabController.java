/*
 * Switches the selected tab. update brightens every tab button, gives the chosen one back its own
 * colour, enlarges and bolds its label and shows its page alone in the view.
 */
package gui.widget.tab;

import java.util.ArrayList;
import java.util.List;

import rectangle.Color;

public class TabController {
    public static void update(TabComponent component, String key) {
        String current = component.currentKey;
        // Selecting the tab that is already current changes nothing; on the first call the current
        // key is null, so no tab's label is reset.
        if (key.equals(current)) return;

        List<String> list = new ArrayList<>(component.map.keySet());
        for (String k : list) {
            deselect(component, k, current);
        }
        // The key must be one of the map's keys, because select uses its entry directly.
        select(component, key);

        component.currentKey = key;
    }

    private static void deselect(TabComponent component, String key, String current) {
        TabData tabData = component.map.get(key);
        if (tabData == null) {
            return;
        }

        // Unselected tabs are drawn brighter, capped at 255
        Color color = tabData.color.clone();
        int b = component.brightness;
        // Each channel is raised by the brightness and capped, e.g. 230 + 40 gives 255, while 100
        // + 40 gives 140.
        color.red = color.red + b > 255 ? 255 : color.red + b;
        color.green = color.green + b > 255 ? 255 : color.green + b;
        color.blue = color.blue + b > 255 ? 255 : color.blue + b;

        tabData.button.drawing[0].color = color;

        // Only the tab that was selected before has its label reset to normal weight and size 14,
        // and the view emptied.
        if (key.equals(current)) {
            tabData.button.drawing[1].bold = 0;
            tabData.button.drawing[1].size = 14;
            component.view.clear();
        }
    }

    private static void select(TabComponent component, String key) {
        TabData tabData = component.map.get(key);

        Color color = tabData.color;
        tabData.button.drawing[0].color = color;
        tabData.button.drawing[1].bold = 1;
        // Labels under five characters get size 17; longer ones get 15, so they still fit the
        // button.
        if (tabData.button.drawing[1].text.length() < 5) {
            tabData.button.drawing[1].size = 17;
        }
        else {
            tabData.button.drawing[1].size = 15;
        }

        component.viewPane.drawing[0].color = color;
        // The view is emptied before the page is added, so only one page is ever shown.
        component.view.clear();
        component.view.add(tabData.page);
    }
}
