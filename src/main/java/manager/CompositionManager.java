/*
 * Stores the last composed piece and its playing-time label. The seconds are summed recursively
 * over the leaves of the tree.
 */
package manager;

import composer.composition.Composition;
import composer.composition.ConfWriter;

/**
 * 生成された楽曲とその再生時間を保持するクラスです。
 */
public class CompositionManager {

	public static Composition composition;

	/**
	 * Playing time as minutes:seconds, e.g. "2:05".
	 */
	public static String msLengthLabel;

	public static void set(Composition composition) {
		CompositionManager.composition = composition;

		double seconds = seconds(composition);
		int total = (int) Math.round(seconds);
		// For example, 125.4 seconds rounds to 125 and gives "2:05", while 59.6 rounds to 60 and
		// gives "1:00".
		msLengthLabel = total / 60 + ":" + String.format("%02d", total % 60);
	}

	/**
	 * Each leaf lasts its ticks at the tempo in force there.
	 */
	private static double seconds(Composition composition) {
		if (composition.leaf()) {
			double beats = (double) composition.tickLength() / Composition.TICKS_PER_BEAT;
			// Ticks become beats, then beats become seconds at this leaf's own bpm, e.g. 2 beats
			// at 120 bpm last 1 second.
			return beats * 60 / ConfWriter.bpm(composition);
		}

		double ret = 0;
		for (Composition child : composition.children())
			ret += seconds(child);
		return ret;
	}
}
