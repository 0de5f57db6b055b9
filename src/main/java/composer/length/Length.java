package composer.length;

/**
 * Symbolic representation of a music phrase's length. Doesn't actually create the phrase note-by-note.
 */
public class Length {

	/**
	 * -1 means unset; the has methods test for values >= 0.
	 */
	public int measureLength = -1;

	public int beatLength = -1;

	public int tickDepth = -1;

	public String print() {
		return "measureLength="+measureLength+" beatLength="+beatLength+" tickDepth="+tickDepth;
	}
	public void setTickDepth(int depth) {
		this.tickDepth = depth;
	}
	public void setBeatLength(int beats) {
		this.beatLength = beats;
		// One beat goes straight to tick depth 0, so the next split divides ticks.
		if (beatLength == 1) {
			setTickDepth(0);
		}
	}
	public void setMeasureLength(int measures, int beats) {
		this.measureLength = measures;
		// Only a single measure records its beat count; larger counts leave beatLength at -1.
		if (measureLength == 1) {
			setBeatLength(beats);
		}
	}
	
	/**
	 * @return true if the length has been locally set to some fraction of a beat
	 */
	public boolean hasTickDepth() {
		return tickDepth >= 0;
	}
	/**
	 * @return true if the length has been locally set to some fraction of a measure
	 */
	public boolean hasBeatLength() {
		return beatLength >= 0;
	}
	
	/**
	 * @return true if the piece contains at least 2 measures (e.g. a phrase or section)
	 */
	public boolean measures() {
		return measureLength >= 2;
	}
	public boolean measure() {
		return measureLength == 1;
	}
	public boolean half() {
		// Beats set with no measure count, as after splitting a measure.
		return measureLength == -1 && beatLength > 1;
	}
	public boolean beat() {
		return beatLength == 1;
	}
	public boolean eighth() {
		return tickDepth == 1;
	}
	public boolean sixteenth() {
		return tickDepth == 2;
	}
	  
	/**
	 * Anything unmatched, including tick depth 0 or 3+ or all fields -1, reports MEASURES.
	 */
	public String lengthType() {
		if (measure()) {
			return LengthType.MEASURE;
		} else if (half()) {
			return LengthType.HALF;
		} else if (beat()) {
			return LengthType.BEAT;
		} else if (eighth()) {
			return LengthType.EIGHTH;
		} else if (sixteenth()) {
			return LengthType.SIXTEENTH;
		}
		return LengthType.MEASURES;
	}
	
}
