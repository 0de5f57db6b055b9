/*
 * Writes the run-result log for the composition in CompositionManager. It walks the tree and
 * gathers chord and note lines under headings, and builds one instrument line that gives each
 * instrument number with its name and melody types. It then appends the summary, the instrument
 * line and the grouped lines to LogManager, in that order.
 */
package composer;

import composer.chord.Chord;
import composer.composition.Composition;
import composer.note.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.CompositionManager;
import manager.LogManager;

import setting.ComposerVisualSetting;

/**
 * 
 * ログを生成するクラスです。
 */
public class LogCreator {
	public static void create() {
		Composition composition = CompositionManager.composition;

		List<String> list = new ArrayList<>();

		// LinkedHashMap keeps the headings in the order the depth-first walk first adds them.
		Map<String, List<String>> map = new LinkedHashMap<>();
		collectLog(composition, map);

		for (String key : map.keySet()) {
			list.add("【" + key + "】");
			for (String value : map.get(key)) {
				list.add(value);
			}
		}

		String lengthLabel = CompositionManager.msLengthLabel;
		// Two measures are taken off the tree's count, matching the opening and closing measures
		// added by CompositionCreator; for example, 34 is logged as 32.
		int measureNum = composition.measureLength() - 2;

		LogManager.add("----------------------");
		LogManager.add("     実行結果ログ     ");
		LogManager.add("----------------------");
		LogManager.add("【概要】");
		LogManager.add("再生時間=" + lengthLabel + " 小節数=" + measureNum);
		LogManager.add("【楽器】");
		LogManager.add(instrumentLog(composition));

		for (String str : list) {
			LogManager.add(str);
		}
	}

	/**
	 * Pre-order walk: a node's chord line (only when its chord is set and leafChord holds) and its
	 * note lines come before any line from its children.
	 */
	private static void collectLog(Composition composition, Map<String, List<String>> map) {
		if (composition.chord != null && composition.leafChord())
			addMap(map, "コード", chordLog(composition, composition.chord));

		for (Note note : composition.noteList) {
			addMap(map, "音符", noteLog(composition, note));
		}

		List<Composition> children = composition.children();
		for (Composition c : children) {
			collectLog(c, map);
		}
	}

	/**
	 * Creates the list on the first use of a key, so all later values for that heading go into the
	 * same list.
	 */
	private static void addMap(Map<String, List<String>> map, String key, String value) {
		List<String> list = map.get(key);
		if (list == null) {
			list = new ArrayList<>();
			map.put(key, list);
		}
		list.add(value);
	}

	private static String chordLog(Composition composition, Chord chord) {
		String ret = timeLog(composition);
		String chordPrint = chord.chordLabel() + " | " + chord.print();
		ret = ret + " | " + chordPrint;
		return ret;
	}

	private static String noteLog(Composition composition, Note note) {
		String ret = timeLog(composition);
		String noteStr = note.logPrint();
		int instrumentNumber = composition.instrumentNumber(note.track);
		String instStr = " instrumentNumber=" + instrumentNumber + " instrumentName="
				+ ParamManager.instrumentName(instrumentNumber);
		ret = ret + " |  " + noteStr + instStr;
		return ret;
	}

	/**
	 * Joins "number:name(types)" entries with commas. The trailing comma is cut only when at least
	 * one entry exists, so a tree with no root notes yields an empty string.
	 */
	private static String instrumentLog(Composition composition) {
		String ret = "";

		Map<Integer, Map<String, String>> instrumentsMap = new LinkedHashMap<>();
		buildInstrumentsMap(composition, instrumentsMap);

		for (Integer key : instrumentsMap.keySet()) {
			Map<String, String> map = instrumentsMap.get(key);
			ret = ret + key + ":" + map.get("name") + "(" + map.get("melodyType") + ")" + ",";
		}

		if (ret.length() > 0) {
			ret = ret.substring(0, ret.length() - 1);
		}

		return ret;
	}

	/**
	 * Only notes with root set count. The first such note for an instrument number fixes its name
	 * and first melody-type label. Later notes append their label unless the stored string already
	 * contains it as a substring, so a label that is part of an earlier label is not added again.
	 */
	private static void buildInstrumentsMap(Composition composition, Map<Integer, Map<String, String>> map) {
		for (Note note : composition.noteList) {
			if (!note.root)
				continue;

			int instrumentNumber = composition.instrumentNumber(note.track);

			if (!map.containsKey(instrumentNumber)) {
				Map<String, String> innerMap = new HashMap<>();
				innerMap.put("name", ParamManager.instrumentName(instrumentNumber));
				innerMap.put("melodyType", ComposerVisualSetting.melodyTypeLabel(note.melodyType));
				map.put(instrumentNumber, innerMap);
			} else {
				Map<String, String> innerMap = map.get(instrumentNumber);
				String melodyType = innerMap.get("melodyType");
				if (!melodyType.contains(ComposerVisualSetting.melodyTypeLabel(note.melodyType))) {
					innerMap.put("melodyType",
							melodyType + "," + ComposerVisualSetting.melodyTypeLabel(note.melodyType));
				}
				map.put(instrumentNumber, innerMap);
			}
		}

		List<Composition> children = composition.children();
		for (Composition c : children) {
			buildInstrumentsMap(c, map);
		}
	}

	/**
	 * Prefix shared by every chord and note line, giving the node's tick position and tick length.
	 */
	private static String timeLog(Composition composition) {
		return "time=" + composition.tickTime() + " length=" + composition.tickLength();
	}
}
