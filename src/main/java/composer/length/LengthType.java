/*
 * Holds the labels that Length.lengthType returns, one per size class from several measures down
 * to sixteenths.
 */
package composer.length;

/**
 * Symbolic value of Length properties
 */
public class LengthType {

	public static final String MEASURES = "Measures";
	public static final String MEASURE = "Measure";
	public static final String HALF = "Half";
	public static final String BEAT = "Beat";
	public static final String EIGHTH = "Eighth";
	public static final String SIXTEENTH = "Sixteenth";
	
}
