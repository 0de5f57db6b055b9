package composer.meter;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;

/**
 * Creates a meter from section
 */
public class MeterInitializer {

	/**
	 * Determine and initialize the top level meter properties for the composition
	 */
	public static void initialize(Composition composition) {
		// Always replaces any existing meter.
		composition.meter = new Meter();
		
		/* check for root meter */
		if (composition.source == null) {
			/* no source, so select a new meter */
			composition.meter.numer = MeterSelector.select();
			return;
		}
		int currentNumer = composition.source().meter.numer;
		// Different section type: either a numerator differing from the source's, or a copy
		// without linking meter.source.
		if (!SectionManager.sameSourceSectionType(composition)) {
			/* different section type, so only sometimes share the same meter */
			if (Math.random() < ParamManager.dblValue("Meter/SectionChangeMeterProb")) {
				composition.meter.numer = MeterSelector.select(currentNumer);
			} else {
				composition.meter.numer = currentNumer;
			}
		} else {
			/* same section type, so follow the source's meter */
			composition.meter.source = composition.source();
			composition.meter.numer = composition.source().meter.numer;
		}
	}
	
}
