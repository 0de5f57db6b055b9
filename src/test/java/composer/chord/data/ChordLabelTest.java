/*
 * Checks the chord names and note names that Chord gives, building each chord from a scale name,
 * mode, key and root, with the seventh and sus flags set afterwards.
 */
package composer.chord.data;

import static org.junit.jupiter.api.Assertions.*;

import composer.chord.Chord;

import org.junit.jupiter.api.Test;

class ChordLabelTest {

	@Test
	void namesTakeTheQualityFromTheChordsScale() {
		assertEquals("C", name("naturalmajor", 0, 0, 0, false, false));
		assertEquals("Dm", name("naturalmajor", 1, 0, 2, false, false));
		assertEquals("G7", name("naturalmajor", 4, 0, 7, true, false));
		assertEquals("FM7", name("naturalmajor", 3, 0, 5, true, false));
		assertEquals("Bdim", name("naturalmajor", 6, 0, 11, false, false));
		// This is the Bdim chord with the seventh added, and the expected name changes to the
		// half-diminished spelling rather than a plain m7.
		assertEquals("Bm7(♭5)", name("naturalmajor", 6, 0, 11, true, false));
		assertEquals("G7sus4", name("naturalmajor", 4, 0, 7, true, true));
		assertEquals("Daug", name("wholetone", 0, 2, 2, false, false));
	}

	@Test
	void noteLabelGivesPitchNameAndOctave() {
		var chord = new Chord("naturalmajor", 0, 0, 0);
		assertEquals("C4", chord.noteLabel(60));
		assertEquals("A#2", chord.noteLabel(46));
	}

	/**
	 * Sets the seventh and sus fields directly after construction, then asks for the name, so the
	 * name must reflect the flags at call time.
	 */
	private static String name(String scale, int mode, int key, int root, boolean seventh, boolean sus) {
		var chord = new Chord(scale, mode, key, root);
		chord.seventh = seventh;
		chord.sus = sus;
		return chord.chordLabel();
	}
}
