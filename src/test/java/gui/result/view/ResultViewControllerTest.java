/*
 * Composes a piece, takes its element at index 1 as a section, and checks what
 * ResultViewController.update puts into a newly built view. count walks the section tree and
 * tallies measures, leaf-chord compositions and sounding notes. Those tallies must match the pairs
 * the view holds under "measure", "chord" and "note". The test also checks that pairs start inside
 * the section, that note labels start hidden and that octave lines run from bottom to top.
 */
package gui.result.view;

import static org.junit.jupiter.api.Assertions.*;

import composer.CompositionCreator;
import composer.CompositionCreatorTest;
import composer.composition.Composition;
import composer.composition.ConfWriter;
import composer.note.Note;

import manager.ComponentManager;

import org.junit.jupiter.api.Test;

import rectangle.Rectangle;

import setting.ResultViewSetting;

class ResultViewControllerTest {

	@Test
	void aSectionGetsAPairPerMeasureLeafChordAndSoundingNoteInsideTheView() throws Exception {
		Composition section = CompositionCreator.create(CompositionCreatorTest.shippedTree()).get(1);
		// build must run before the lookup, because it is what registers the view under
		// "Result/View".
		ResultViewBuilder.build(new Rectangle());
		var component = (ResultViewComponent) ComponentManager.get("Result/View");
		ResultViewController.update(component, section);

		int[] count = new int[3];
		count(section, count);
		assertEquals(count[0], component.unit.map.get("measure").size());
		assertEquals(count[1], component.unit.map.get("chord").size());
		assertEquals(count[2], component.unit.map.get("note").size());

		// Every element starts inside the section; only a note tied over its end may reach past it.
		for (var entry : component.unit.map.entrySet()) {
			for (PairComponent pair : entry.getValue()) {
				var layout = pair.rectangle.layout;
				assertTrue(layout.relX >= 0 && layout.relX < 1);
				// The 1e-9 allows for rounding in summed relative positions. Note pairs are exempt
				// because a tied note may reach past the end.
				assertTrue(entry.getKey().equals("note") || layout.relX + layout.relWidth <= 1 + 1e-9, entry.getKey());
			}
		}
		for (PairComponent pair : component.unit.map.get("note"))
			assertTrue(pair.labelDrawing.hide);

		// Octave lines run as the notes do: the lowest octave at the bottom, the highest at the top.
		var lines = component.unit.lineList;
		assertEquals(1, lines.get(0).layout.relY, 1e-9);
		assertEquals(0, lines.get(ResultViewSetting.maxOctave - ResultViewSetting.minOctave).layout.relY, 1e-9);
	}

	/**
	 * count[0] is measures, count[1] is leaf chords and count[2] is sounding notes. A composition
	 * with no length is not counted as a measure.
	 */
	private static void count(Composition composition, int[] count) {
		if (composition.length != null && composition.length.measure())
			count[0]++;
		if (composition.leafChord())
			count[1]++;
		for (Note note : composition.noteList) {
			if (ConfWriter.sounding(note))
				count[2]++;
		}
		for (Composition child : composition.children())
			count(child, count);
	}
}
