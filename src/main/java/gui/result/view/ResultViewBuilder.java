package gui.result.view;

import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class ResultViewBuilder {

	/**
	 * Four rows (measures, chords, tempo, velocity) above the note area, each behind a label.
	 * ResultViewController fetches the component by the key "Result/View".
	 */
	public static void build(Rectangle rectangle) {
		rectangle.createDrawing(1);
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW;

		var component = new ResultViewComponent();
		component.measureRow = row(rectangle, "小節", 22);
		component.chordRow = row(rectangle, "コード", 22);
		component.tempoRow = row(rectangle, "テンポ", 45);
		component.velocityRow = row(rectangle, "強弱", 45);
		component.noteArea = row(rectangle, "音符", 0);
		ComponentManager.put("Result/View", component);
	}

	/**
	 * A height of 0 takes the space left. Returns the row's content rectangle.
	 */
	private static Rectangle row(Rectangle rectangle, String text, int height) {
		var row = new Rectangle();
		row.layout.topAlignment = true;
		row.layout.absHeight = height;
		row.layout.extendHeight = height == 0;
		row.layout.marginBottom = 3;

		var label = new Rectangle();
		label.layout.leftAlignment = true;
		label.layout.absWidth = 60;
		label.createDrawing(1);
		label.drawing[0].text = text;
		label.drawing[0].paddingLeft = 8;
		label.drawing[0].color = ColorSetting.FONT_WHITE;
		row.add(label);

		var content = new Rectangle();
		content.layout.leftAlignment = true;
		content.layout.extendWidth = true;
		content.layout.marginRight = 10;
		content.createDrawing(1);
		content.drawing[0].color = ColorSetting.RESULT_VIEW.brighter(1);
		row.add(content);

		rectangle.add(row);
		return content;
	}

}
