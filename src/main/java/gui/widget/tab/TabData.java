/*
 * Groups one tab's button, the page it shows and the base colour the tab is drawn in.
 */
package gui.widget.tab;

import rectangle.Color;
import rectangle.Rectangle;

public class TabData {
    Rectangle button;
    Rectangle page;
    Color color;

    TabData(Rectangle button, Rectangle page, Color color) {
        this.button = button;
        this.page = page;
        this.color = color;
    }
}
