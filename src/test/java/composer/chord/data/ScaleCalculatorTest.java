/*
 * Checks Chord.interval in scale steps: a pitch off the scale is zero steps from itself, and 60 to
 * 67 is four steps (60, 62, 64, 65, 67).
 */
package composer.chord.data;

import static org.junit.jupiter.api.Assertions.*;

import composer.chord.Chord;

import org.junit.jupiter.api.Test;

class ScaleCalculatorTest {

	@Test
	void aNoteIsNoStepFromItselfEvenOffTheScale() {
		var chord = new Chord("naturalmajor", 0, 0, 0);
		assertEquals(0, chord.interval(61, 61, "scale"));
		assertEquals(4, chord.interval(60, 67, "scale"));
	}
}
