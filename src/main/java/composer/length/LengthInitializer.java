/*
 * Sets up a composition's fresh Length before it is divided among sub-compositions.
 */
package composer.length;

import composer.composition.Composition;

public class LengthInitializer {

	public static void initialize(Composition comp) {
		initialize(comp, false, -1);
	}
	
	public static void initialize(Composition comp, boolean measure, int beatLength) {
		comp.length = new Length();
		if (measure) {
			comp.length.setMeasureLength(1, beatLength);
		} else if (comp.source != null) {
			// Only measureLength is copied, so beatLength and tickDepth stay -1 even when the
			// source spans one measure.
			comp.length.measureLength = comp.source().length.measureLength;
		} else {
			comp.length.setMeasureLength(2, comp.meter.numer);
		}
	}
	
}
