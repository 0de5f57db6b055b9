/*
 * Lookup tables from melody-type and section-type strings to display labels and colours, built
 * with Map.of and so immutable.
 */
package setting;

import composer.SectionType;
import composer.note.MelodyType;

import java.util.Map;

import rectangle.Color;

/**
 * 旋律の種類とセクションの種類の表示設定です。
 */
public class ComposerVisualSetting {

	/**
	 * A type missing from these maps gives null from the lookup methods below. Passing null itself
	 * throws NullPointerException, since Map.of maps reject null queries.
	 */
	private static final Map<String, String> melodyTypeLabelMap = Map.of(
			MelodyType.MAIN_MELODY, "主旋律",
			MelodyType.ACCOMPANIMENT, "伴奏",
			MelodyType.BASE, "ベース",
			MelodyType.HARMONY, "ハーモニー",
			MelodyType.RHYTHM, "リズム",
			MelodyType.OBBLIGATO, "オブリガート",
			MelodyType.SHORT, "ショート");

	private static final Map<String, Color> melodyTypeColorMap = Map.of(
			MelodyType.MAIN_MELODY, new Color(235, 90, 90),
			MelodyType.ACCOMPANIMENT, new Color(90, 170, 235),
			MelodyType.BASE, new Color(150, 110, 230),
			MelodyType.HARMONY, new Color(90, 210, 140),
			MelodyType.RHYTHM, new Color(240, 170, 60),
			MelodyType.OBBLIGATO, new Color(230, 120, 200),
			MelodyType.SHORT, new Color(200, 200, 90));

	private static final Map<String, String> sectionTypeLabelMap = Map.of(
			SectionType.PRELUDE, "前奏",
			SectionType.A_MELO, "Aメロ",
			SectionType.B_MELO, "Bメロ",
			SectionType.SABI, "サビ",
			SectionType.INTERLUDE, "間奏",
			SectionType.BRIDGE, "ブリッジ",
			SectionType.POSTLUDE, "後奏");

	/**
	 * The melody types a cantus may take, in the order the composer offers them.
	 */
	public static String[] melodyTypeArray() {
		// A new array is built on each call, so a caller may reorder or change it without
		// affecting later callers.
		return new String[] { MelodyType.MAIN_MELODY, MelodyType.ACCOMPANIMENT, MelodyType.BASE,
				MelodyType.HARMONY, MelodyType.RHYTHM, MelodyType.OBBLIGATO, MelodyType.SHORT };
	}

	public static String melodyTypeLabel(String melodyType) {
		return melodyTypeLabelMap.get(melodyType);
	}

	/**
	 * Colours are shared instances; Color fields are public and mutable, so a caller that changes
	 * one changes it for every later lookup.
	 */
	public static Color melodyTypeColor(String melodyType) {
		return melodyTypeColorMap.get(melodyType);
	}

	public static String sectionTypeLabel(String sectionType) {
		return sectionTypeLabelMap.get(sectionType);
	}
}
