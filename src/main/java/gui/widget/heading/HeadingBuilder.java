/*
 * Fills a heading rectangle with text sized by level. Level 0 also gets an underline and a narrow
 * bar to the left.
 */
package gui.widget.heading;

import rectangle.Color;
import rectangle.Rectangle;

import setting.ColorSetting;

/**
 * 見出しを構築するビルダー
 *
 */
public class HeadingBuilder {

	public static void build(Rectangle heading, String text, int level, Color color) {
		heading.layout.paddingLeft = 10;
		heading.createDrawing(2);
		heading.drawing[0].text = text;
		heading.drawing[0].size = 14;
		// Size starts at 14: level 0 gives 16, level 1 gives 15, and any other level keeps 14.
		if (level == 0) heading.drawing[0].size += 2;
		if (level == 1) heading.drawing[0].size++;
		// Negative levels leave the bold value unchanged.
		if (level >= 0) heading.drawing[0].bold = 0;
		heading.drawing[0].color = ColorSetting.FONT;
		if (level == 0) {
			// The underline runs along 0.97 of the height and covers 0.97 of the width.
			heading.drawing[1].point = new double[][] {
				{0, 0.97},
				{0.97, 0.97}	
			};
			heading.drawing[1].bold = 3;
			heading.drawing[1].color = color.darker(2);
		}
		
		if (level == 0) {
			var divider = new Rectangle();
			// With padding 10, the bar is 5 wide and shifted left by 11 from its left-aligned
			// position.
			divider.layout.absWidth = heading.layout.paddingLeft / 2;
			divider.layout.leftAlignment = true;
			divider.createDrawing(1);
			divider.drawing[0].color = color.darker(2);
			divider.layout.offsetX -= heading.layout.paddingLeft + 1;
			heading.add(divider);
		}
	}

}
