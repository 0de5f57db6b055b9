package composer.length;

import composer.composition.Composition;

public class LengthDivider {

	/**
	 * Split the composition's length among its sub-compositions.
	 */
	public static void divide(Composition comp) {
		/* first, make sure sub-compositions are initialized */
		for (int i=0; i<comp.size(); i++) {
			// Children always get a fresh Length, replacing any earlier one.
			comp.get(i).length = new Length();
		}
		// Finest level first, since one beat also sets tick depth 0.
		if (comp.length.hasTickDepth()) {
			divideTick(comp);
		} else if (comp.length.hasBeatLength()) {
			divideBeat(comp);
		} else {
			/* measure.. */
			divideMeasure(comp);
		}
	}
	
	private static void divideTick(Composition comp) {
		for (int i=0; i<comp.size(); i++) {
			/* descend one tick level */
			comp.get(i).length.setTickDepth(comp.length.tickDepth+1);
		}
	}
	
	private static void divideBeat(Composition comp) {
		for (int i=0; i<comp.size(); i++) {
			/* find half the current beat length */
			int initBeatLength = comp.length.beatLength / 2;
			/* fix rounding by adding an extra beat of length to the first sub-piece */
			if (i==0 && comp.length.beatLength%2==1) {
				initBeatLength++;
			}
			comp.get(i).length.setBeatLength(initBeatLength);
		}
	}
	
	private static void divideMeasure(Composition comp) {
		for (int i=0; i<comp.size(); i++) {
			/* find half the current measure length */
			int initMeasureLength = comp.length.measureLength / 2;
			/* fix rounding by adding an extra measure length to the first sub-piece */
			if (i==0 && comp.length.measureLength%2==1) {
				initMeasureLength++;
			}
			/* set length since the meter is initialized */
			comp.get(i).length.setMeasureLength(initMeasureLength, comp.get(i).meter.numer);
		}
	}
	
}
