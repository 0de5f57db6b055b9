/*
 * Checks that Range.examine returns null for a root-flow note on track 0 when the composition has
 * no instrument on that track. The holder is filled in this order before examine: id, composition,
 * setNote, then flow type.
 */
package composer.note.number;

import static org.junit.jupiter.api.Assertions.*;

import composer.CompositionCreatorTest;
import composer.composition.Composition;
import composer.length.Length;
import composer.meter.Meter;
import composer.note.FlowType;
import composer.note.Note;
import composer.note.NoteHolder;

import org.junit.jupiter.api.Test;

class RangeTest {

	@Test
	void aNoteOnATrackWithNoInstrumentHasNoRange() throws Exception {
		var composition = new Composition();
		composition.meter = new Meter();
		composition.meter.numer = 4;
		composition.length = new Length();
		composition.length.setMeasureLength(1, 4);
		var note = new Note();
		note.id = CompositionCreatorTest.newMelody(CompositionCreatorTest.shippedTree());
		// instrumentTrack[0] of the composition is never set, which is the case under test.
		note.track = 0;
		composition.addNote(note);

		var holder = new NoteHolder();
		holder.setID(null, note.id, null);
		holder.setComposition(null, composition, null);
		holder.setNote();
		holder.setFlowType(FlowType.ROOT);
		assertNull(Range.examine(holder));
	}
}
