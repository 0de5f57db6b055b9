/*
 * Reads parameters from a main tree set for each composition and from per-melody trees built from
 * it and stored by ID. Melody lookups first map a note ID to its root ID through
 * IDManager.searchCantusID, so linked IDs read the root's tree. createMelodyTree must have run for
 * that root, or the map lookup returns null.
 */
package composer;

import java.util.HashMap;
import java.util.Map;

import tree.MelodyParamTreeBuilder;
import tree.Outer;

/**
 * パラメータ管理用クラスです。
 */
public class ParamManager {
	private static Outer mainTree = null;
	private static Map<Integer, Outer> melodyTreeMap = new HashMap<>();

	protected static void setMainTree(Outer tree) {
		mainTree = tree;
	}

	/**
	 * A second call with the same id replaces the earlier tree.
	 */
	public static void createMelodyTree(Integer id, String confPath) {
		Outer melodyTree = MelodyParamTreeBuilder.build(mainTree, confPath);
		melodyTreeMap.put(id, melodyTree);
	}

	public static void resetMelodyTree() {
		melodyTreeMap.clear();
	}

	public static double dblValue(String path) {
		return mainTree.get(path).dblValue();
	}

	public static double melodyDblValue(String path, int id) {
		int parentID = IDManager.searchCantusID(id);
		return melodyTreeMap.get(parentID).get(path).dblValue();
	}

	public static int intValue(String path) {
		return mainTree.get(path).intValue();
	}

	public static int melodyIntValue(String path, int id) {
		int parentID = IDManager.searchCantusID(id);
		return melodyTreeMap.get(parentID).get(path).intValue();
	}

	public static boolean boolValue(String path) {
		return mainTree.get(path).boolValue();
	}

	public static boolean isSelectedInstrument(int inst, String instKind) {
		return mainTree.boolValue(instrumentKey(inst, instKind));
	}

	/**
	 * Instruments are grouped in eights by integer division; for example, 19 with kind "General"
	 * gives "Instrument/General/Group2/19".
	 */
	private static String instrumentKey(int inst, String instKind) {
		return "Instrument/" + instKind + "/Group" + inst / 8 + "/" + inst;
	}

	/**
	 * The display name is the "Text" child of the instrument's General node.
	 */
	public static String instrumentName(int inst) {
		return mainTree.get(instrumentKey(inst, "General")).inner.get("Text").strValue();
	}

	public static boolean isGeneralSelectedInstrument(int inst) {
		return isSelectedInstrument(inst, "General");
	}
}
