package utility;

import java.util.List;

/**
 * 重み付きの乱択を行うクラスです。
 */
public class SelectorUtil {

	public static int selectIndex(List<Double> weightList) {
		double[] weights = new double[weightList.size()];
		for (int i = 0; i < weights.length; i++)
			weights[i] = weightList.get(i);
		return selectIndex(weights);
	}

	/**
	 * Picks an index with probability proportional to its weight. Weights of 0 or below are never
	 * picked, and -1 is returned when no weight is above 0.
	 */
	public static int selectIndex(double[] weights) {
		double sum = 0;
		for (double weight : weights)
			sum += Math.max(weight, 0);
		if (sum <= 0)
			return -1;

		double point = Math.random() * sum;
		int last = -1;
		for (int i = 0; i < weights.length; i++) {
			if (weights[i] <= 0)
				continue;
			last = i;
			point -= weights[i];
			if (point < 0)
				return i;
		}
		// Rounding can leave a tiny remainder; the last positive weight takes it.
		return last;
	}
}
