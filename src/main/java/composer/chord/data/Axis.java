/*
 * Counts signed steps taken on three shafts (triad, scale and chromatic); update adds an interval
 * to the counter whose ScaleType name matches, and print formats all three.
 */
package composer.chord.data;

public class Axis {
	public int triad = 0;
	public int scale = 0;
	public int chromatic = 0;
	
	public Axis() {}
	
	public Axis(int _triad, int _scale, int _chromatic){
		triad = _triad;
		scale = _scale;
		chromatic = _chromatic;
	}
	
	/**
	 * Any other shaft name changes nothing.
	 */
	public void update(String shaft, int interval){
		if(shaft.equals(ScaleType.TRIAD)) triad += interval;
		if(shaft.equals(ScaleType.SCALE)) scale += interval;
		if(shaft.equals(ScaleType.CHROMATIC)) chromatic += interval;
	}
	
	public String print(){
		String str = "";
		str += "triad=" + triad + " ";
		str += "scale=" + scale + " ";
		str += "chromatic=" + chromatic;
		return str;
	}
}
