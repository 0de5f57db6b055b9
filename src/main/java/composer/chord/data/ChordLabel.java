package composer.chord.data;

import composer.chord.Chord;

/**
 * コード名と音名を表示用の文字列にするクラスです。
 */
public class ChordLabel {

	public static final String[] keyName = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

	/**
	 * The quality is read from the chord's own scale: third 3 is minor, fifth 6 flat five (dim
	 * without a seventh), fifth 8 augmented, seventh 10 or 11 a 7 or M7.
	 */
	public static String chordName(Chord chord) {
		int third = NumberArray.number(ScaleType.THIRD, chord);
		int fifth = NumberArray.number(ScaleType.FIFTH, chord);
		boolean minor = !chord.sus && third == 3;

		String seventh = "";
		if (chord.seventh) {
			int number = NumberArray.number(ScaleType.SEVENTH, chord);
			if (number == 10) seventh = "7";
			if (number == 11) seventh = "M7";
		}

		String name = keyName[chord.root];
		if (minor && fifth == 6 && seventh.isEmpty()) return name + "dim";
		if (!minor && fifth == 8) return name + "aug" + seventh;

		return name + (minor ? "m" : "") + seventh + (fifth == 6 ? "(♭5)" : "") + (chord.sus ? "sus4" : "");
	}

	/**
	 * Pitch name with its octave: 60 gives "C4".
	 */
	public static String noteLabel(Chord chord, int note) {
		return keyName[note % 12] + (note / 12 - 1);
	}
}
