package gui.result.view;

import composer.composition.Composition;
import composer.composition.ConfWriter;
import composer.note.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rectangle.Rectangle;

import setting.ResultViewSetting;

public class ResultViewController {

	/**
	 * Replaces every row with the elements of the given composition. Lines go into the note area
	 * before the notes, so the notes are painted over them.
	 */
	public static void update(ResultViewComponent component, Composition composition) {
		var unit = new SectionUnit();
		unit.map = new HashMap<>();
		unit.lineList = new ArrayList<>();
		for (String display : List.of("measure", "chord", "tempo", "velocity", "note")) {
			unit.map.put(display, new ArrayList<>());
		}

		for (Rectangle row : List.of(component.measureRow, component.chordRow, component.tempoRow,
				component.velocityRow, component.noteArea)) {
			row.clear();
		}

		for (int octave = ResultViewSetting.minOctave; octave <= ResultViewSetting.maxOctave; octave++) {
			var line = new Rectangle();
			ElementDesigner.designOctaveLine(octave, line);
			unit.lineList.add(line);
		}

		collect(composition, composition, component, unit);

		for (Rectangle line : unit.lineList) {
			component.noteArea.add(line);
		}
		for (PairComponent pair : unit.map.get("note")) {
			component.noteArea.add(pair.rectangle);
		}

		component.unit = unit;
	}

	/**
	 * The note pairs of the composition shown now; empty before the first update.
	 */
	public static List<PairComponent> notePairList(ResultViewComponent component) {
		return component.unit == null ? List.of() : component.unit.map.get("note");
	}

	/**
	 * Measures and leaf chords get a cell, the lowest nodes carrying tempo or velocity a graph
	 * segment, measures and beats a line, and each sounding note a bar.
	 */
	private static void collect(Composition composition, Composition element, ResultViewComponent component, SectionUnit unit) {
		if (element.length != null && element.length.measure()) {
			pair(composition, element, component.measureRow, unit, "measure");

			var line = new Rectangle();
			ElementDesigner.designMeasureLine(composition, element, line);
			unit.lineList.add(line);
		}
		if (element.length != null && element.length.beat()) {
			var line = new Rectangle();
			ElementDesigner.designBeatLine(composition, element, line);
			unit.lineList.add(line);
		}
		if (element.leafChord()) {
			pair(composition, element, component.chordRow, unit, "chord");
		}
		if (element.tempo != null && (element.leaf() || element.get(0).tempo == null)) {
			pair(composition, element, component.tempoRow, unit, "tempo");
		}
		if (element.velocity != null && (element.leaf() || element.get(0).velocity == null)) {
			pair(composition, element, component.velocityRow, unit, "velocity");
		}

		for (Note note : element.noteList) {
			if (!ConfWriter.sounding(note)) continue;

			var pair = new PairComponent();
			pair.rectangle = new Rectangle();
			pair.composition = element;
			pair.note = note;
			ElementDesigner.designNote(composition, element, note, pair.rectangle);
			pair.labelDrawing = pair.rectangle.drawing[1];
			unit.map.get("note").add(pair);
		}

		for (Composition child : element.children()) {
			collect(composition, child, component, unit);
		}
	}

	private static void pair(Composition composition, Composition element, Rectangle row, SectionUnit unit, String display) {
		var pair = new PairComponent();
		pair.rectangle = new Rectangle();
		pair.composition = element;
		ElementDesigner.design(composition, element, pair.rectangle, display);
		row.add(pair.rectangle);
		unit.map.get(display).add(pair);
	}

}
