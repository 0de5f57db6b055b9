/*
 * Keeps a static registry of section nodes with their types, in insertion order, and of phrase
 * nodes for the current composition. It answers positional questions by climbing parent links from
 * any node: which section or phrase encloses it, whether it sits at the start or end of that
 * section or phrase, and whether its source lies in the same section, phrase or section type.
 */
package composer;

import composer.composition.Composition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * section を操作するのに使うクラスです。
 */
public class SectionManager {
	private static Map<Composition, String> sectionMap = new LinkedHashMap<>();
	private static List<Composition> phraseList = new ArrayList<>();

	public static void reset() {
		sectionMap.clear();
		phraseList.clear();
	}

	public static void putSection(Composition section, String sectionType) {
		sectionMap.put(section, sectionType);
	}

	public static void addPhrase(Composition phrase) {
		phraseList.add(phrase);
	}

	public static List<Composition> phraseList() {
		return phraseList;
	}

	public static boolean isSection(Composition composition) {
		return sectionMap.containsKey(composition);
	}

	public static boolean isPhrase(Composition composition) {
		// Linear scan with equals; phrase() calls it once for each ancestor it visits.
		return phraseList.contains(composition);
	}

	/**
	 * Returns the node itself if it is registered, otherwise its nearest registered ancestor. The
	 * opening and closing measures sit directly under the root, so they yield null.
	 */
	public static Composition section(Composition composition) {
		Composition target = composition;

		while (target != null) {
			if (isSection(target))
				return target;
			target = target.parent();
		}

		return null;
	}

	public static Composition phrase(Composition composition) {
		Composition target = composition;

		while (target != null) {
			if (isPhrase(target))
				return target;
			target = target.parent();
		}

		return null;
	}

	public static String sectionType(Composition composition) {
		return sectionMap.get(section(composition));
	}

	/**
	 * True only when every step from the node up to its section is a first child. If no section
	 * encloses the node, the climb reaches the root, whose null parent returns false.
	 */
	public static boolean isStartSection(Composition composition) {
		Composition section = section(composition);

		Composition target = composition;

		while (target != section) {
			if (target.parent == null)
				return false;
			if (target.index() > 0)
				return false;

			target = target.parent();
		}

		return true;
	}

	/**
	 * Same climb as isStartSection, but every step must be the last child.
	 */
	public static boolean isEndSection(Composition composition) {
		Composition section = section(composition);

		Composition target = composition;

		while (target != section) {
			if (target.parent == null)
				return false;
			if (target.index() < target.parent().size() - 1)
				return false;

			target = target.parent();
		}

		return true;
	}

	/**
	 * Same last-child climb, but it stops at the enclosing phrase.
	 */
	public static boolean isEndPhrase(Composition composition) {
		Composition phrase = phrase(composition);

		Composition target = composition;

		while (target != phrase) {
			if (target.parent == null)
				return false;
			if (target.index() < target.parent().size() - 1)
				return false;

			target = target.parent();
		}

		return true;
	}

	/**
	 * Compares the node's section with the last registered one; with no sections registered,
	 * get(-1) throws.
	 */
	public static boolean isFinalSection(Composition composition) {
		List<Composition> sections = new ArrayList<>(sectionMap.keySet());
		return sections.get(sections.size() - 1) == section(composition);
	}

	public static boolean sameSourceSection(Composition composition) {
		return section(composition) == section(composition.source());
	}

	public static boolean sameSourcePhrase(Composition composition) {
		return phrase(composition) == phrase(composition.source());
	}

	public static boolean sameSourceSectionType(Composition composition) {
		Composition section = section(composition);
		Composition sourceSection = section(composition.source());

		return sectionType(section).equals(sectionType(sourceSection));
	}
}
