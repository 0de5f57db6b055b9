/*
 * Hands out sequential note IDs and unison group IDs starting from zero. It also records, for each
 * ID, an optional upper and lower reference, which searchCantusID follows back to a root ID. reset
 * clears the counters and the links for each new composition.
 */
package composer;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * ID 管理用クラスです。 楽曲作成時に自動インクリメントな固有の ID を付与します。
 */
public class IDManager {
	private static int currentID = 0;
	private static int currentUnisonGroupID = 0;
	private static Map<Integer, ReferenceID> map = new HashMap<>();

	public static int nextID() {
		return currentID++;
	}

	public static int nextUnisonGroupID() {
		return currentUnisonGroupID++;
	}

	public static void reset() {
		currentID = 0;
		currentUnisonGroupID = 0;
		map.clear();
	}

	public static void put(int id, Integer upperID, Integer lowerID) {
		map.put(id, new ReferenceID(upperID, lowerID));
	}

	/**
	 * Prefers the upper link over the lower one. For example, if 5 has upper 3 and 3 has neither
	 * link, the result is 3. An ID never passed to put makes map.get return null, and reading its
	 * fields throws.
	 */
	public static int searchCantusID(int id) {
		ReferenceID referenceID = map.get(id);
		if (referenceID.upperID == null && referenceID.lowerID == null) {
			return id;
		} else if (referenceID.upperID != null) {
			return searchCantusID(referenceID.upperID);
		} else if (referenceID.lowerID != null) {
			return searchCantusID(referenceID.lowerID);
		} else {
			return -1;
		}
	}

	private static String printMap() {
		return null;
	}
}
