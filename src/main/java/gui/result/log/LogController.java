/*
 * Fills the log scroll with one text row per string in LogManager.logList, in list order. create
 * looks up the scroll that LogBuilder built under "Result/Log" and hands it the rows.
 */
package gui.result.log;

import composer.composition.Composition;

import gui.widget.scroll.ScrollComponent;
import gui.widget.scroll.ScrollController;

import java.util.ArrayList;
import java.util.List;

import manager.ComponentManager;
import manager.LogManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class LogController {

    public static void create(Composition rootComposition) {
        var scroll = (ScrollComponent) ComponentManager.get("Result/Log");

        List<Rectangle> textList = createLogRowList(rootComposition, LogManager.logList);
        // Unlike the list controllers, no ScrollController.update follows the reset and no click
        // actions are attached to the rows.
        ScrollController.reset(scroll, textList);
    }

    private static List<Rectangle> createLogRowList(Composition rootComposition, List<String> logList) {
        List<Rectangle> logRectangleList = new ArrayList<>(logList.size());

        for (String log : logList) {
            Rectangle row = new Rectangle();

            // Rows are 15 high, 5 less than list rows, and each string becomes a single line
            // padded 10 from the left.
            row.layout.absHeight = 15;
            row.layout.topAlignment = true;

            row.createDrawing(1);
            row.drawing[0].text = log;
            row.drawing[0].paddingLeft = 10;
            row.drawing[0].color = ColorSetting.FONT_WHITE;

            logRectangleList.add(row);
        }

        return logRectangleList;
    }

}
