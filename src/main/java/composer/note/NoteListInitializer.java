/*
 * Fills a phrase with its starting melody lines, passing each chosen line to Cantus.create. The
 * route depends on how the phrase relates to its source. A new section type picks melody types at
 * random by weighted parameters. A repeated section type copies every standalone root source line.
 * A phrase inside the same section copies source lines with a skip chance and may add missing
 * types. Parameters come from ParamManager paths built from section and melody type names, and
 * NoteListSizeChecker bounds the count.
 */
package composer.note;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;
import composer.note.root.Cantus;
import composer.note.root.NoteListSizeChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import setting.ComposerVisualSetting;

import utility.SelectorUtil;

public class NoteListInitializer {

	private static Random random = new Random();

	/**
	 * No source, or a source from a different section of a different type, goes to changeSection.
	 * A different section of the same type goes to repeatSection. The same section goes to
	 * insideSection. With a non-null source, these conditions cover every case exactly once.
	 */
	public static void initialize(Composition comp) {

		String sectionType = SectionManager.sectionType(comp);
		
		if(comp.source == null
				|| (!SectionManager.sameSourceSection(comp)
				&& !SectionManager.sameSourceSectionType(comp))) {
			changeSection(comp, sectionType);
			return;
		}

		if(!SectionManager.sameSourceSection(comp)
				&& SectionManager.sameSourceSectionType(comp)) {
			repeatSection(comp);
			return;
		}

		if(SectionManager.sameSourceSection(comp)) {
			insideSection(comp, sectionType);
			return;
		}
	}

	/**
	 * Candidates are the configured melody types not yet present, minus SHORT. Picking stops at
	 * the maximum size, or half the time once the minimum size is reached. Each used type is
	 * removed, so no type repeats.
	 */
	private static void changeSection(Composition comp, String sectionType) {

		var melodyTypeList = melodyTypeList(comp);
		melodyTypeList.remove(MelodyType.SHORT);
		if(melodyTypeList.size() == 0)
			return;

		int cantusLimit = ParamManager.intValue("Section/"+sectionType+"/CantusLimit");

		for(int i=0; i!=cantusLimit; i++) {

			if(NoteListSizeChecker.exceedMaxLimit(comp, sectionType)) {
				break;
			}

			if(NoteListSizeChecker.reachedMinLimit(comp, sectionType)) {
				if(Math.random() < 0.5)
					break;
			}

			int index = SelectorUtil.selectIndex(melodyTypeWeightList(melodyTypeList, sectionType));
			// A -1 index from the weighted selection ends picking.
			if(index == -1) break;

			String melodyType = melodyTypeList.get(index);
			// On the first pick only, MAIN_MELODY replaces the weighted choice with probability
			// PriorMainMelodyProb, provided its own weight is positive.
			if(i == 0 && melodyTypeList.contains(MelodyType.MAIN_MELODY)) {
				double mainMelodyProb = ParamManager.dblValue("Section/"+sectionType+"/MelodyType/"+MelodyType.MAIN_MELODY);
				double priorProb = ParamManager.dblValue("Section/"+sectionType+"/PriorMainMelodyProb");
				if(mainMelodyProb > 0 && Math.random() < priorProb) {
					melodyType = MelodyType.MAIN_MELODY;
				}
			}
			Cantus.create(comp, searchCantusNote(comp.source(), melodyType), melodyType);
			// Removes the type actually used, so after a MAIN_MELODY override the weighted pick
			// stays available.
			melodyTypeList.remove(melodyType);
		}

		// Every note of the phrase ends with a null source composition.
		for(var n : comp.noteList) {
			n.source = null;
		}
		return;
	}

	/**
	 * Returns the first note of the requested type that has no upper, lower or origin link, or
	 * null if none exists; Cantus.create then receives null.
	 */
	private static Note searchCantusNote(Composition source, String melodyType) {
		if(source == null) return null;
		for(var n : source.noteList) {
			if(n.melodyType.equals(melodyType)
			 && n.upperID == null
    		 && n.lowerID == null
    		 && n.originID == null)
				return n;
		}
		return null;
	}

	/**
	 * Copies each standalone root source line with its own melody type. No size limit or
	 * probability applies here.
	 */
	private static void repeatSection(Composition comp) {
		var source = comp.source();
		for (var n : source.noteList) {
			if(!targetSourceNote(n)) continue;
			Cantus.create(comp, n, n.melodyType);
		}
		return;
	}

	/**
	 * When the source shares this phrase's parent, SHORT lines are not copied. Each remaining line
	 * is skipped with its per-melody SkipProb. Reaching the maximum size returns at once and ends
	 * both loops.
	 */
	private static void insideSection(Composition comp, String sectionType) {
		
		boolean siblingSource = (comp.source != null && comp.parent == comp.source.parent);
		
		// copy the source notes
		for(var n : comp.source().noteList) {

			if(NoteListSizeChecker.exceedMaxLimit(comp, sectionType)) {
				return;
			}

			if(!targetSourceNote(n)) continue;
			if(siblingSource && n.melodyType.equals(MelodyType.SHORT))
				continue;
			var skipProb = ParamManager.melodyDblValue("Cantus/SkipProb", n.id);
			if(Math.random() < skipProb)
				continue;
			Cantus.create(comp, n, n.melodyType);
		}

		// add melodies for missing types
		for(var melodyType : melodyTypeList(comp)) {
			if(NoteListSizeChecker.exceedMaxLimit(comp, sectionType))
				return;
			if(existPreviousMelodyType(comp, melodyType))
				continue;
			double probabilityOfAddition = ParamManager.dblValue("Section/"+sectionType+"/AddPartProb");
			double weight = ParamManager.dblValue("Section/"+sectionType+"/MelodyType/"+melodyType);
			if(Math.random() < probabilityOfAddition * weight)
				Cantus.create(comp, null, melodyType);
		}

	}

	private static boolean existPreviousMelodyType(Composition comp, String melodyType) {
		var prev = previousPhrase(comp);
		if(prev == null) return false;
		for(var n : prev.noteList) {
			if(n.melodyType.equals(melodyType))
				return true;
		}
		return false;
	}

	/**
	 * Descends through the last child of the previous composition to its final leaf, then asks
	 * SectionManager for that leaf's phrase.
	 */
	private static Composition previousPhrase(Composition comp) {
		var prev = comp.previous();
		if(prev == null) return null;
		while(!prev.leaf()) {
			prev = prev.get(prev.size()-1);
		}
		return SectionManager.phrase(prev);
	}

	private static boolean targetSourceNote(Note note) {
		return note.root
				&& note.upperID == null
				&& note.lowerID == null
				&& note.originID == null;
	}
	
	/**
	 * Keeps the configured melody types in their configured order and drops any type already held
	 * by a note of comp.
	 */
	private static List<String> melodyTypeList(Composition comp) {
		var arr = ComposerVisualSetting.melodyTypeArray();
		var list = new ArrayList<String>();
		for(int i=0; i<arr.length; i++) {
			if(!existMelodyType(comp, arr[i])) {
				list.add(arr[i]);
			}
		}
		return list;
	}

	private static List<Double> melodyTypeWeightList(List<String> typeList, String sectionType) {
		var list = new ArrayList<Double>();
		for(var t : typeList) {
			list.add(ParamManager.dblValue("Section/"+sectionType+"/MelodyType/"+t));
		}
		return list;
	}

	private static boolean existMelodyType(Composition comp, String melodyType) {
		for(var n : comp.noteList) {
			if(n.melodyType.equals(melodyType))
				return true;
		}
		return false;
	}
}
