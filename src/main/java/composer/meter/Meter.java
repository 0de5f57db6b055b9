package composer.meter;

import composer.composition.Composition;

/**
 * Time signature of a composition, with an optional source composition whose meters are repeated.
 */
public class Meter {

	public int numer;

	public int denom = 4;
	
	public Composition source;
	
	@Override
	protected Meter clone() {
		// Source is not copied; callers set it separately.
		Meter meter = new Meter();
		meter.numer = this.numer;
		meter.denom = this.denom;
		return meter;
	}
	
}
