package composer.note.branch;

import static org.junit.jupiter.api.Assertions.*;

import composer.CompositionCreatorTest;
import composer.composition.Composition;
import composer.instrument.Instrument;
import composer.meter.Meter;
import composer.note.Note;

import org.junit.jupiter.api.Test;

import tree.Outer;

class BranchTest {

	/**
	 * root → before (a half, undivided below) and parent, whose note has instrument 0 on track 0.
	 * Every track of before holds another instrument.
	 */
	@Test
	void noBeginStaysWhereNoTrackIsFree() throws Exception {
		Outer tree = CompositionCreatorTest.shippedTree();
		tree.get("Melody/Default/ExtreamCreationProb/Begin/Cantus").value = "1";
		var target = new Note();
		target.root = true;
		target.id = CompositionCreatorTest.newMelody(tree);

		var root = new Composition();
		var before = new Composition();
		before.length = new composer.length.Length();
		before.length.setBeatLength(2);
		before.add(new Composition());
		for (int i = 0; i < 16; i++) {
			before.instrumentTrack[i] = new Instrument();
			before.instrumentTrack[i].instrumentNumber = i + 1;
		}
		var parent = new Composition();
		parent.instrumentTrack[0] = new Instrument();
		parent.addNote(target);
		root.add(before);
		root.add(parent);

		Begin.create(parent, target);
		assertTrue(before.noteList.isEmpty());
	}

	/**
	 * A suspension after an anticipation that opens the melody is carried by that anticipation.
	 */
	@Test
	void aSuspendedNoteJoinsTheAnticipationThatOpensTheMelody() throws Exception {
		int id = CompositionCreatorTest.newMelody(CompositionCreatorTest.shippedTree());
		var root = new Composition();
		root.meter = new Meter();
		root.meter.numer = 4;
		Note[] notes = new Note[2];
		for (int i = 0; i < 2; i++) {
			var measure = new Composition();
			measure.length = new composer.length.Length();
			measure.length.setMeasureLength(1, 4);
			notes[i] = new Note();
			notes[i].id = id;
			notes[i].leaf = true;
			measure.addNote(notes[i]);
			root.add(measure);
		}
		// The anticipation has had its own length set already.
		notes[0].anticipation = true;
		notes[0].length = 4 * 480;
		notes[1].suspension = true;

		Length.setLength(root.get(1), notes[1]);
		assertEquals(0, notes[1].length);
		assertEquals(8 * 480, notes[0].length);
	}
}
