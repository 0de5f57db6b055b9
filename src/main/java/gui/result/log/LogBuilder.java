/*
 * Builds the log area as a scroll widget named "Result/Log", the name LogController looks it up
 * by.
 */
package gui.result.log;

import gui.widget.scroll.ScrollBuilder;

import rectangle.Rectangle;

import setting.ColorSetting;

public class LogBuilder {

    public static void build(Rectangle rectangle) {
        ScrollBuilder.build(rectangle, "Result/Log", ColorSetting.RESULT_LOG);
    }

}
