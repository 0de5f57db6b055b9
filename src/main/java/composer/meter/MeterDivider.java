package composer.meter;

import composer.ParamManager;
import composer.composition.Composition;

/**
 * Decide which meter shift to use, if any.
 */
public class MeterDivider {

	public static void divide(Composition composition) {
		// Needs at least two children; a single measure is not split.
		if (composition.length.measureLength == 1) {
			/* must have at least 2 subphrases/subdivisions/sections */
			return;
		}
		/* check for null meter */
		if (composition.meter == null) {
			return;
		}
		// Separate copies, so changing child 1's numerator leaves parent and sibling alone.
		composition.get(0).meter = composition.meter.clone();
		composition.get(1).meter = composition.meter.clone();
		// Each child follows the matching child of the source.
		if (composition.meter.source != null && !composition.meter.source.leaf()) {
			composition.get(0).meter.source = composition.meter.source.get(0);
			composition.get(1).meter.source = composition.meter.source.get(1);
		}
		
		/* repeat the meter of the source's second sub-part, if there is one */
		Integer numer = repeat(composition);
		if (numer != null) {
			// Child 1 repeats the source's second part, overriding the parent's numerator.
			composition.get(1).meter.numer = numer;
		}
		/* determine probabilistically whether meter gets reselected */
		if (Math.random() < ParamManager.dblValue("Meter/PhraseChangeMeterProb")) {
			// Excludes the numerator after repeat, so a reselection differs from it unless the
			// selector falls back to 4.
			int currentNumer = composition.get(1).meter.numer;
			composition.get(1).meter.source = null;
			 /* MeterSelector's selection weights must not contain the previous meter numer*/
			composition.get(1).meter.numer = MeterSelector.select(currentNumer);
		}
	}
	
	private static Integer repeat(Composition composition) {
		/* return the meter numer of the meter source's second sub-composition, if given */ 
		if (composition.meter.source == null) {
			return null;
		}
		if (composition.meter.source.meter == null) {
			return null;
		}
		/* the source must have sub-compositions */
		if (composition.meter.source.leaf()) {
			return null;
		}
		if (composition.meter.source.get(1).meter == null) {
			return null;
		}
		return composition.meter.source.get(1).meter.numer;
	}
	
}
