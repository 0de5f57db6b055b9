/*
 * Holds a static map from a string key to a list of integers. It is cleared by reset at the start
 * of each composition, and get returns null for keys never put.
 */
package composer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 音色管理用クラスです。
 */
public class InstrumentManager {

	protected static Map<String, List<Integer>> instrumentMap = new HashMap<>();

	public static void reset() {
		instrumentMap.clear();
	}

	public static void put(String key, List<Integer> value) {
		instrumentMap.put(key, value);
	}

	public static List<Integer> get(String key) {
		return instrumentMap.get(key);
	}
}
