/*
 * Builds a small Composition tree before each test and checks how a node finds its neighbours
 * across parents, its tick sums at 480 ticks a beat, its note lookups to either side and its chord
 * spans. build gives each test a fresh tree, so a change such as the new b1.length stays inside
 * that test. The helpers attach each child to its parent before setting its length.
 */
package composer.composition;

import static org.junit.jupiter.api.Assertions.*;

import composer.chord.Chord;
import composer.length.Length;
import composer.meter.Meter;
import composer.note.Note;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * root → a (3/4 measure: a0 two beats, a1 one beat), b (4/4 measure: b0, b1 two beats each), c (two
 * measures, undivided).
 */
class CompositionTest {

	Composition root, a, a0, a1, b, b0, b1, c;

	@BeforeEach
	void build() {
		root = new Composition();
		// Only root and b carry a meter, so a's one measure takes root's three beats.
		root.meter = meter(3);
		a = measure(root);
		a0 = beats(a, 2);
		a1 = beats(a, 1);
		b = measure(root);
		b.meter = meter(4);
		b0 = beats(b, 2);
		b1 = beats(b, 2);
		c = new Composition();
		c.length = new Length();
		c.length.measureLength = 2;
		root.add(c);
	}

	@Test
	void neighboursCrossParents() {
		assertSame(b, a1.next());
		assertSame(a, b0.previous());
		assertSame(c, b1.next());
		assertNull(c.next());
		assertNull(a0.previous());
		assertSame(b, b1.endPeriodComposition());
	}

	@Test
	void tickTimeLengthAndMeasureIndex() {
		// a is one measure of three 480-tick beats: 3 × 480 = 1440.
		assertEquals(3 * 480, a.tickLength());
		assertEquals(480, a1.tickLength());
		// b1 starts after all of a (1440) and b0's two beats (960): 2400.
		assertEquals(3 * 480 + 2 * 480, b1.tickTime());
		// An undivided leaf of two measures takes the nearest meter up the tree.
		assertEquals(2 * 3 * 480, c.tickLength());
		// c starts after a's 1440 and b's four-beat measure of 1920: 3360.
		assertEquals(3 * 480 + 4 * 480, c.tickTime());
		// a and b are one measure each and c is two: 4.
		assertEquals(4, root.measureLength());
		assertEquals(1, b1.measureIndex());
		assertEquals(2, c.measureIndex());
		// b1 is two beats, less than a measure, so it counts as zero measures.
		assertEquals(0, b1.measureLength());

		Length sixteenth = new Length();
		// Tick depth 2 gives 120 ticks, a quarter of a 480-tick beat.
		sixteenth.setTickDepth(2);
		b1.length = sixteenth;
		assertEquals(120, b1.tickLength());
	}

	@Test
	void noteSearchLeftAndRight() {
		a.addNote(note(5));
		a1.addNote(note(5));
		b.addNote(note(5));
		b0.addNote(note(5));

		// b, an ancestor of b0, is passed over; the nearest earlier holder of note 5 is the leaf
		// a1, not its parent a.
		assertSame(a1, b0.justBeforeNoteComposition(5));
		assertSame(a1.note(5), b.justBeforeNote(5));
		assertSame(b, a1.nextNoteComposition(5));
		// nextNoteComposition stops at b, while justAfterNoteComposition is expected to go down to
		// its child b0, which also holds the note.
		assertSame(b0, a1.justAfterNoteComposition(5));
		assertNull(b1.nextNoteComposition(5));
		assertNull(a0.justBeforeNote(5));
		assertNull(a.note(null));
	}

	@Test
	void chordSpans() {
		a.chord = chord(0);
		b.chord = chord(7);
		b0.chord = chord(7);
		b1.chord = chord(2);

		// a has a chord and no child with one; b's children carry their own chords.
		assertTrue(a.leafChord());
		assertFalse(b.leafChord());
		assertTrue(a1.insideChord());
		assertTrue(b1.insideChord());
		assertFalse(root.insideChord());
		// a0 opens a's chord span and b0 opens b's; a1 comes later inside a's span.
		assertTrue(a0.topChord());
		assertFalse(a1.topChord());
		assertTrue(b0.topChord());
		assertSame(a.chord, a1.chord());
		assertSame(a.chord, b0.justBeforeChord());
		assertSame(b0.chord, b1.justBeforeChord());
		assertSame(b, a1.nextChordComposition());
		assertNull(a.justBeforeChord());
	}

	private static Composition measure(Composition parent) {
		var measure = new Composition();
		parent.add(measure);
		measure.length = new Length();
		measure.length.setMeasureLength(1, 4);
		return measure;
	}

	private static Composition beats(Composition parent, int beats) {
		var child = new Composition();
		parent.add(child);
		child.length = new Length();
		child.length.setBeatLength(beats);
		return child;
	}

	private static Meter meter(int numer) {
		var meter = new Meter();
		meter.numer = numer;
		return meter;
	}

	private static Chord chord(int root) {
		return new Chord("naturalmajor", 0, root, root);
	}

	private static Note note(int id) {
		var note = new Note();
		note.id = id;
		return note;
	}
}
