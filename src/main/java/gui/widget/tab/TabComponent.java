/*
 * Holds a tab widget's state: each page's button, page and colour by page key, the selected key,
 * the panes and the brightness added to unselected buttons. putTabData creates the map on first
 * use, and a repeated key replaces the earlier entry.
 */
package gui.widget.tab;

import gui.Component;

import java.util.HashMap;
import java.util.Map;

import rectangle.Color;
import rectangle.Rectangle;

public class TabComponent extends Component {
    public Map<String, TabData> map;
    public String currentKey;
    public Rectangle viewPane;
    public Rectangle view;
    public Rectangle rootPane;
    public int brightness;

    public void putTabData(String key, Rectangle button, Rectangle page, Color color) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, new TabData(button, page, color));
    }
}
