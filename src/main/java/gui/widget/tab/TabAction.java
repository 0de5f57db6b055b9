/*
 * Click action for a tab button, naming the tab widget and the page it selects.
 */
package gui.widget.tab;

import gui.Action;

public class TabAction extends Action {
    public String pageKey;

    public TabAction(String componentKey, String pageKey) {
        super(componentKey);
        this.pageKey = pageKey;
    }
}
