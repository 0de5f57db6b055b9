/*
 * Finds a track for an instrument. It reuses a track already holding that instrument in the
 * composition or any ancestor. Otherwise it claims the lowest empty track of this composition,
 * skipping index 9, the General MIDI percussion channel. It returns null when no track is free.
 */
package composer.note;

import composer.composition.Composition;
import composer.instrument.Instrument;

import java.util.Random;

public class TrackSelector {

	private static Random random = new Random();

	public static Integer selectInstrumentTrack(Composition comp, int instrumentNumber) {
		int track = hasInstrumentTrack(comp, instrumentNumber);
		if(track != -1)
    		return track;
		track = nextEmptyTrack(comp);
		if(track == -1) return null;
		comp.instrumentTrack[track] = new Instrument();
		comp.instrumentTrack[track].instrumentNumber = instrumentNumber;
		return track;
	}

	/**
	 * Checks the nearest composition first, so a match in the current composition wins over an
	 * ancestor's.
	 */
	private static int hasInstrumentTrack(Composition comp, int instrumentNumber) {
		while(comp != null) {
			for(int i=0; i<16; i++) {
				if(comp.instrumentTrack[i] == null)
					continue;
				if(comp.instrumentTrack[i].instrumentNumber == instrumentNumber)
					return i;
			}
			comp = comp.parent();
		}
		return -1;
	}

	/**
	 * A track counts as empty when instrumentNumber(i) returns -1 for this composition.
	 */
	private static int nextEmptyTrack(Composition comp) {
		for (int i = 0; i < 16; i++) {
			if (i == 9) continue;
			if (comp.instrumentNumber(i) == -1)
				return i;
		}
		return -1;
	}

}
