package composer.meter;

import composer.ParamManager;

import java.util.ArrayList;
import java.util.List;

import utility.SelectorUtil;

/**
 * Randomly select a time signature to use.
 */
class MeterSelector {

	protected static int select() {
		/* select without excluding any numerator */
		return select(-1);
	}
	
	/**
	 * Candidates 1 to 12 weighted by "Meter/Numer/i"; -1 or an out-of-range value excludes
	 * nothing.
	 */
	protected static int select(int excludeNumer) {
		/* select an available meter */
		/* look up the range of meters */ 
  	  	int highestNumerator = 12;
  	  	/* initialize lists */
  	  	List<Double> numerProbs = new ArrayList<Double>();
  	  	List<Integer> numerators = new ArrayList<Integer>();
  	  	
  	  	/* look up probabilities for each numerator */
  	  	for (int i=1; i<=highestNumerator; i++) {
  	  		/* look up current probabilities */
  	  		numerators.add(i);
  	  		numerProbs.add(ParamManager.dblValue("Meter/Numer/" + i));
  	  	}
  	  	
  	  	if (excludeNumer != -1) {
  	  		for (int i=numerators.size()-1; i>=0; i--) {
  	  			if (numerators.get(i) == excludeNumer) {
  	  				numerators.remove(i);
  	  				// Removed at the same index so weights stay aligned with numerators.
  	  				numerProbs.remove(i);
  	  				break;
  	  			}
  	  		}
  	  	}
  	  	
  	  	// A negative index means every weight was zero; 4 is returned even when excluded.
  	  	int index = SelectorUtil.selectIndex(numerProbs);
  	  	/* check for all 0 probs */
  	  	if (index < 0) {
  	  		/* default to 4/4 */
  	  		return 4;
  	  	} 
  	  	// Index refers to the reduced list, so map through numerators rather than adding 1.
  	  	return numerators.get(index);
  	}
	
}
