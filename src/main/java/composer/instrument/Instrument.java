/*
 * Holds one instrument as a single public number field.
 */
package composer.instrument;

public class Instrument {

	public int instrumentNumber;
	
}
