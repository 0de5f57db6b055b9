/*
 * Exposes a static divide step over a composition; its body is empty.
 */
package composer.instrument;

import composer.composition.Composition;

public class InstrumentDivider {
	
	public static void divide(Composition composition) {
	}
	
}
