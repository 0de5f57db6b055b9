/*
 * Sets layout and drawing properties of result-view rectangles so each stands for a measure,
 * chord, tempo or velocity span, a beat or measure line, an octave line or a note. Horizontal
 * placement, where set, is relative to an enclosing composition: relX is the component's tick
 * offset from the composition start divided by the composition's tick length, and relWidth its
 * tick length over that same span. Vertical placement maps a value range onto 0 at the top and 1
 * at the bottom, so larger values sit higher.
 */
package gui.result.view;

import composer.composition.Composition;
import composer.note.Note;

import rectangle.Rectangle;

import setting.ColorSetting;
import setting.ComposerVisualSetting;
import setting.ResultViewSetting;

public class ElementDesigner {

	/**
	 * The checks are separate ifs on distinct strings, so at most one matches and an unknown key
	 * leaves the rectangle untouched.
	 */
	public static void design(Composition composition, Composition component, Rectangle rectangle, String display) {
		if (display.equals("measure"))
			designMeasure(composition, component, rectangle);

		if (display.equals("chord"))
			designChord(composition, component, rectangle);

		if (display.equals("tempo"))
			designTempo(composition, component, rectangle);

		if (display.equals("velocity"))
			designVelocity(composition, component, rectangle);
	}

	/**
	 * Example of the shared x mapping: a composition at tick 960 with length 3840 and a component
	 * at 1920 with length 960 give relX 0.25 and relWidth 0.25.
	 */
	public static void designBeatLine(Composition composition, Composition component, Rectangle rectangle) {
		long componentTickTime = component.tickTime();
		long componentTickLength = component.tickLength();

		long tickTime = composition.tickTime();
		long tickLength = composition.tickLength();

		rectangle.layout.relX = (double) (componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double) componentTickLength / tickLength;

		rectangle.createDrawing(1);
		rectangle.drawing[0].bold = 1;
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW.brighter(3);
		rectangle.drawing[0].dash = new float[] { 1, 1 };
	}

	/**
	 * Same placement and dash as designBeatLine; only the brightness differs, 5 steps instead of
	 * 3.
	 */
	public static void designMeasureLine(Composition composition, Composition component, Rectangle rectangle) {
		long componentTickTime = component.tickTime();
		long componentTickLength = component.tickLength();

		long tickTime = composition.tickTime();
		long tickLength = composition.tickLength();

		rectangle.layout.relX = (double) (componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double) componentTickLength / tickLength;

		rectangle.createDrawing(1);
		rectangle.drawing[0].bold = 1;
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW.brighter(5);
		rectangle.drawing[0].dash = new float[] { 1, 1 };
	}

	public static void designOctaveLine(int octave, Rectangle rectangle) {
		int min = ResultViewSetting.minOctave;
		int max = ResultViewSetting.maxOctave;

		// Higher octaves sit nearer the top, as in designNote. Example: octaves 2 to 8 with octave 5
		// gives relY 0.5. Equal min and max divide by zero into Infinity or NaN.
		rectangle.layout.relY = (double) (max - octave) / (max - min);
		rectangle.layout.absHeight = 1;

		rectangle.createDrawing(1);
		// The first array holds x values and the second y values, as in designTempo, so this is a
		// horizontal line across the full width at the top of the 1-high rectangle.
		rectangle.drawing[0].point = new double[][] {{ 0, 1 }, { 0, 0 }};
		rectangle.drawing[0].bold = 1;
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW.brighter(4);
		rectangle.drawing[0].dash = new float[] { 2, 1 };
	}

	private static void designMeasure(Composition composition, Composition component, Rectangle rectangle) {
		final long componentTickTime = component.tickTime();
		final long componentTickLength = component.tickLength();

		final long tickTime = composition.tickTime();
		final long tickLength = composition.tickLength();
		// Drawing 0 carries the centred measure index as text, drawing 1 only a bold stroke and
		// colour.
		final String message = String.valueOf(component.measureIndex());

		rectangle.layout.relX = (double) (componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double) componentTickLength / tickLength;

		rectangle.createDrawing(2);
		rectangle.drawing[0].text = message;
		rectangle.drawing[0].hCenter = true;
		rectangle.drawing[0].color = ColorSetting.FONT_WHITE;

		rectangle.drawing[1].bold = 1;
		rectangle.drawing[1].color = ColorSetting.RESULT_VIEW.brighter(3);
	}

	/**
	 * Same layout and drawings as designMeasure, with the chord label as text instead of the
	 * measure index.
	 */
	private static void designChord(Composition composition, Composition component, Rectangle rectangle) {
		final long componentTickTime = component.tickTime();
		final long componentTickLength = component.tickLength();

		final long tickTime = composition.tickTime();
		final long tickLength = composition.tickLength();
		final String message = component.chord.chordLabel();

		rectangle.layout.relX = (double) (componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double) componentTickLength / tickLength;

		rectangle.createDrawing(2);
		rectangle.drawing[0].text = message;
		rectangle.drawing[0].hCenter = true;
		rectangle.drawing[0].color = ColorSetting.FONT_WHITE;

		rectangle.drawing[1].bold = 1;
		rectangle.drawing[1].color = ColorSetting.RESULT_VIEW.brighter(3);
	}

	/**
	 * Notes map into the octave range times 12. Example: octaves 2 to 8 give numbers 24 to 96, a
	 * span of 72, so note 60 gets relY 0.5 and relHeight 1/72. A number above the maximum gives a
	 * negative relY, one below the minimum a relY over 1.
	 */
	public static void designNote(Composition composition, Composition component, Note note, Rectangle rectangle) {
		// The start comes from the component while the length comes from the note, both measured
		// against the composition span.
		long tickTime = component.tickTime();
		long tickLength = note.length;
		int number = note.number;

		long compositionTickTime = composition.tickTime();
		long compositionTickLength = composition.tickLength();

		int minNoteNumber = ResultViewSetting.minOctave * 12;
		int maxNoteNumber = ResultViewSetting.maxOctave * 12;

		rectangle.layout.relX = (double) (tickTime - compositionTickTime) / compositionTickLength;
		rectangle.layout.relY = (double) (maxNoteNumber - number) / (maxNoteNumber - minNoteNumber);
		rectangle.layout.relWidth = (double) tickLength / compositionTickLength;
		rectangle.layout.relHeight = 1.0 / (maxNoteNumber - minNoteNumber);
		rectangle.layout.marginRight = 1;
		rectangle.layout.marginBottom = 0;
		rectangle.layout.minWidth = 1;
		rectangle.layout.minHeight = 1;

		String melodyType = note.melodyType();

		rectangle.createDrawing(2);
		rectangle.drawing[0].color = ComposerVisualSetting.melodyTypeColor(melodyType);

		rectangle.drawing[1].color = ColorSetting.FONT_WHITE;
		// The text drawing holds the note's name under the component's chord, placed at the top
		// with no padding instead of centred, and marked prior and hidden.
		rectangle.drawing[1].text = component.chord().noteLabel(note.number);
		rectangle.drawing[1].vCenter = false;
		rectangle.drawing[1].paddingTop = 0;
		rectangle.drawing[1].prior = true;
		rectangle.drawing[1].hide = true;
	}

	/**
	 * Draws a line across the span from this component's tempo to the next tempo change on a fixed
	 * 0 to 210 BPM scale; with no later change the line is level. Example: 120 then 150 gives
	 * heights 90/210, about 0.43, and 60/210, about 0.29; a tempo above 210 gives a negative
	 * height.
	 */
	private static void designTempo(Composition composition, Composition component, Rectangle rectangle) {
		long tickTime = composition.tickTime();
		long componentTickTime = component.tickTime();
		long tickLength = composition.tickLength();
		long componentTickLength = component.tickLength();

		rectangle.layout.relX = (double)(componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double)componentTickLength / tickLength;

		int min = 0;
		int max = 210;
		Composition nextComposition = component.justAfterTempoComposition();

		int currentBPM = component.tempo.bpm;
		int nextBPM = (nextComposition == null) ?
				currentBPM :
				nextComposition.tempo.bpm;

		double currentHeight = (double)(max - currentBPM) / (max - min);
		double nextHeight = (double)(max - nextBPM) / (max - min);

		rectangle.createDrawing(1);
		rectangle.drawing[0].bold = 1;
		rectangle.drawing[0].point = new double[][] {
				{     0, 1 },
				{ currentHeight, nextHeight },
		};
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW_GRAPH;
	}

	/**
	 * Same scheme as designTempo on the MIDI velocity scale 0 to 127. Example: velocity 127 gives
	 * height 0 at the top, 0 gives 1 at the bottom, and 64 gives 63/127, about 0.50.
	 */
	private static void designVelocity(Composition composition, Composition component, Rectangle rectangle) {
		long tickTime = composition.tickTime();
		long componentTickTime = component.tickTime();
		long tickLength = composition.tickLength();
		long componentTickLength = component.tickLength();

		rectangle.layout.relX = (double)(componentTickTime - tickTime) / tickLength;
		rectangle.layout.relWidth = (double)componentTickLength / tickLength;

		int min = 0;
		int max = 127;
		Composition nextComposition = component.justAfterVelocityComposition();

		int currentVelocity = component.velocity.value;
		int nextVelocity = (nextComposition == null) ?
				currentVelocity :
				nextComposition.velocity.value;

		double currentHeight = (double)(max - currentVelocity) / (max - min);
		double nextHeight = (double)(max - nextVelocity) / (max - min);

		rectangle.createDrawing(1);
		rectangle.drawing[0].bold = 1;
		rectangle.drawing[0].point = new double[][] {
				{     0, 1 },
				{ currentHeight, nextHeight },
		};
		rectangle.drawing[0].color = ColorSetting.RESULT_VIEW_GRAPH;
	}

}
