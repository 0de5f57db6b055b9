/*
 * Lays out the song's sections and phrases under a composition. A fixed order of section types,
 * with two BRIDGE entries at a random offset, is run through probability parameters that decide,
 * entry by entry, whether to create a new section, repeat an earlier section of the same type, or
 * skip. Each kept section is filled with a binary tree whose leaves are two-measure phrases
 * registered with SectionManager, and its shape is copied from a source section when one is set.
 */
package composer;

import composer.composition.Composition;
import composer.length.Length;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import utility.SelectorUtil;

/**
 * section を生成するためのクラスです。
 */
class SectionCreator {
	private static Random random = new Random();

	protected static void create(Composition composition) {
		// どの section を生成するかを決定し、
		// 各 section に source（何番煎じか）、小節数、フレーズを何回繰り返すか、
		// を含んだマップを作成する。
		// sourceの意味は、新たに作るsectionまたはphraseがどのsectionまたはphraseを元にしているか。
		Map<Composition, Map<String, String>> sectionMap = new LinkedHashMap<>();

		// 基本セクションを列挙する
		List<String> baseSectionList = new ArrayList<>(Arrays.asList("PRELUDE", "A_MELO", "B_MELO", "SABI",
				"INTERLUDE", "A_MELO", "B_MELO", "SABI", "POSTLUDE"));

		// BRIDGEをランダムな位置に挟み込む
		int offset = random.nextInt(4) + 1;
		// offset is 1 to 4. The later position is inserted first so the earlier insertion does not
		// shift it. With offset 2, the BRIDGE entries end up at indexes 2 and 7, just before each
		// B_MELO.
		baseSectionList.add(offset + 4, "BRIDGE");
		baseSectionList.add(offset, "BRIDGE");

		// repeat is true when the same type appeared earlier in the list, so later A_MELO, B_MELO,
		// SABI and the second BRIDGE can only repeat an existing section. Only first occurrences
		// can create one.
		for (int i = 0; i < baseSectionList.size(); i++) {
			putSectionMap(sectionMap, baseSectionList.get(i), repeat(baseSectionList, i), false);
		}

		// If every entry was skipped by chance, one SABI is forced through isFirst so the
		// composition always has a section.
		if (sectionMap.size() == 0) {
			putSectionMap(sectionMap, "SABI", false, true);
		}

		String log = "";

		for (Composition section : new ArrayList<>(sectionMap.keySet())) {
			composition.add(section);

			Map<String, String> sectionState = sectionMap.get(section);

			SectionManager.putSection(section, sectionState.get("SectionType"));

			// The length and period are stored as strings in the state map and parsed back here.
			buildSection(section, Integer.parseInt(sectionState.get("MeasureLength")),
					Integer.parseInt(sectionState.get("Period")));

			log = log + "[" + sectionState.get("SectionType") + "," + sectionState.get("MeasureLength") + "] ";
		}
	}

	// 現時点で繰り返しがあるか？
	private static boolean repeat(List<String> baseSectionList, int count) {
		// Scans only the entries before count for the same type name.
		for (int i = 0; i < count; i++) {
			if (baseSectionList.get(i).equals(baseSectionList.get(count))) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 既存の section があれば RepeatProb の確率でその繰り返しを行う。 無ければ CreateProb の確率（isFirst なら必ず）で新規に生成し、
	 * 直前の section を source として入れておく。
	 */
	private static void putSectionMap(Map<Composition, Map<String, String>> sectionMap, String baseSection,
			boolean isRepeat, boolean isFirst) {
		// Each kept entry gets a fresh Composition as its key, so a repeat becomes a separate
		// section whose source is the earlier one. A new section takes the most recently added
		// section as its source, or null if it is the first.
		Map<String, String> sectionState = new HashMap<>();
		Composition sourceSection = null;

		Composition section = searchSection(sectionMap, baseSection);
		if (isRepeat && section == null)
			return;

		Integer measureLength = null;
		Integer period = null;
		if (section != null) {
			// A repeat happens with probability RepeatProb; when the draw fails, measureLength
			// stays null and nothing is added.
			if (Math.random() < ParamManager.dblValue("Section/" + baseSection + "/RepeatProb")) {
				sourceSection = section;

				// 既存の section の長さを引き継いでセクションの繰り返しを行う
				Map<String, String> prevSectionState = sectionMap.get(sourceSection);
				measureLength = Integer.parseInt(prevSectionState.get("MeasureLength"));
				period = Integer.parseInt(prevSectionState.get("Period"));
			}
		} else if (isFirst || Math.random() < ParamManager.dblValue("Section/" + baseSection + "/CreateProb")) {
			measureLength = decideMeasureLength(baseSection);
			period = decidePeriod(measureLength, baseSection);

			List<Composition> list = new ArrayList<>(sectionMap.keySet());
			if (list.size() > 0) {
				sourceSection = list.get(list.size() - 1);
			}
		}

		if (measureLength == null)
			return;

		sectionState.put("SectionType", baseSection);
		sectionState.put("MeasureLength", String.valueOf(measureLength));
		sectionState.put("Period", String.valueOf(period));

		Composition sectionKey = new Composition();
		sectionKey.source = sourceSection;
		sectionMap.put(sectionKey, sectionState);
	}

	private static Composition searchSection(Map<Composition, Map<String, String>> sectionMap, String baseSection) {
		for (Composition section : new ArrayList<>(sectionMap.keySet())) {
			if (sectionMap.get(section).get("SectionType").equals(baseSection)) {
				return section;
			}
		}

		return null;
	}

	/*
	 * セクションの長さ(小節数)を決める。 長さとしては４つ選択肢がある。
	 */
	private static int decideMeasureLength(String section) {
		// Reads the weights for 2, 4, 8 and 16 measures for this section type. When
		// SelectorUtil.selectIndex returns -1, index 2 is used, giving 8 measures.
		List<Double> measuresList = new ArrayList<>(4);
		int[] measuresArray = { 2, 4, 8, 16 };

		for (int measures : measuresArray) {
			measuresList.add(ParamManager.dblValue("Section/" + section + "/MeasureLength/" + measures + "Measures"));
		}

		int index = SelectorUtil.selectIndex(measuresList);
		if (index == -1)
			index = 2;

		return measuresArray[index];

	}

	/*
	 * 頭から何小節で１フレーズになってるか決める。
	 */
	private static int decidePeriod(int measureLength, String section) {
		// Every phrase is two measures, whatever the arguments.
		return 2;
	}

	/**
	 * The first child is either a fresh halving of the largest power of two that does not exceed
	 * the length, or a shape copied from part of the source section. Segments copied from earlier
	 * parts of this section are then appended until the leaf measures add up to measureLength. For
	 * example, 8 measures with period 2 and no source splits 8 into 4+4 and then 2+2+2+2, which
	 * leaves nothing to fill.
	 */
	private static void buildSection(Composition section, int measureLength, int period) {
		section.add(new Composition());

		if (section.source == null) {
			divide(section.get(0), convertMeasureLength(measureLength), period);
		} else {
			section.get(0).source = selectSourceComposition(section.source(), measureLength);
			divide(section.get(0), null, period);
		}

		int restMeasure;
		while ((restMeasure = measureLength - measureLength(section)) > 0) {
			Composition segment = new Composition();

			segment.source = selectSourceComposition(section, restMeasure);
			divide(segment, null, period);

			section.add(segment);
		}
	}

	/**
	 * Returns the node itself when it is not a section and its measures fit in maxRest. Otherwise
	 * it tries the children in random order, depth first, and returns null when nothing fits.
	 */
	private static Composition selectSourceComposition(Composition source, int maxRest) {
		if (!SectionManager.isSection(source) && measureLength(source) <= maxRest) {
			return source;
		}

		List<Composition> children = source.children();
		Collections.shuffle(children);
		for (Composition child : children) {
			Composition ret = selectSourceComposition(child, maxRest);
			if (ret != null)
				return ret;
		}

		return null;
	}

	/**
	 * A node becomes a phrase of period measures when its target length equals period or its
	 * source is a leaf. Otherwise it gets two children: the first copies the source's first child,
	 * and the second takes its sibling as source. The first child is fully split before the second
	 * is divided, so the second half mirrors the first half's shape. A null length means the shape
	 * comes only from the source.
	 */
	private static void divide(Composition composition, Integer length, int period) {
		if ((length != null && length.intValue() == period) || (composition.source != null && composition.source.leaf())) {
			SectionManager.addPhrase(composition);
			composition.length = new Length();
			composition.length.measureLength = period;
			return;
		}

		for (int i = 0; i < 2; i++) {
			Composition comp = new Composition();
			if (i == 0 && composition.source != null) {
				comp.source = composition.source().get(0);
			}
			if (i == 1) {
				comp.source = composition.get(0);
			}
			composition.add(comp);
		}

		for (int i = 0; i < 2; i++) {
			Composition measure = composition.get(i);
			divide(measure, length == null ? null : Integer.valueOf(length.intValue() / 2), period);
		}
	}

	/**
	 * Sums measureLength over the leaves only; the length values of inner nodes are ignored.
	 */
	private static int measureLength(Composition composition) {
		int ret = 0;
		if (composition.leaf()) {
			ret = composition.length.measureLength;
		}
		for (Composition comp : composition.children()) {
			ret += measureLength(comp);
		}
		return ret;
	}

	/**
	 * Largest power of two not above length; for example, 12 gives 8, and any value below 2 gives
	 * 1.
	 */
	private static int convertMeasureLength(int length) {
		int ret = 1;
		for (ret = 1; ret * 2 <= length; ret *= 2)
			;
		return ret;
	}
}
