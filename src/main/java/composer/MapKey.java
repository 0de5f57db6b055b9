/*
 * Builds string keys that describe a composition for lookups in progression maps.
 */
package composer;

import composer.composition.Composition;
import composer.note.NoteHolder;

/**
 * 
 * （進行管理用マップで使うキーを定義する）クラスです。
 * 
 */
public class MapKey {
	/**
	 * Up to 2 measures, the key is the length's own type. Otherwise, the first [start, end] row of
	 * data that contains the measure count gives the key, for example 6 with row {5,8} gives
	 * "Measures(5-8)". An end of Integer.MAX_VALUE prints as empty, giving "Measures(9-)", and no
	 * matching row gives "Measures(-1--1)".
	 */
	public static String lengthType(Composition composition, int[][] data) {
		String ret = null;
		int measureLength = composition.measureLength();

		if (measureLength <= 2) {
			return composition.length().lengthType();

		} else {
			int measureLengthStart = -1;
			int measureLengthEnd = -1;

			for (int i = 0; i < data.length; ++i) {
				if (data[i][0] <= measureLength && measureLength <= data[i][1]) {
					measureLengthStart = data[i][0];
					measureLengthEnd = data[i][1];
					break;
				}
			}
			ret = "Measures(" + measureLengthStart + "-" + (measureLengthEnd == Integer.MAX_VALUE ? "" : measureLengthEnd) + ")";
		}

		return ret;
	}

	public static String heightType(NoteHolder noteHolder) {
		return "";
	}
}
