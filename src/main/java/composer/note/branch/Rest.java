/*
 * Decides whether a note splits into a rest in the first child and a plain copy in the second,
 * each taking the matching half of the repetition source.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;

public class Rest {

	public static boolean execute(Composition composition, Note note) {

		if(shouldExecute(composition, note) == false)
			return false;

		Note note1 = note.clone();
		note1.rest = true;

		Note note2 = note.clone();

		if(note.source != null) {

			note1.source = note.source.get(0);
			note2.source = note.source.get(1);

		}

		composition.get(0).addNote(note1);
		composition.get(1).addNote(note2);

		return true;
	}

	/**
	 * Refuses outside a chord, at measure length, on eighths holding an unresolved note, with no
	 * earlier note of this id, or after an anticipation. Otherwise it rests with VerticalLooking
	 * probability when neighbouring voices rest, and always when the source's first half rests.
	 * Failing those, it uses the length-type probability plus a boost.
	 */
	private static boolean shouldExecute(Composition composition, Note note) {

		if(composition.insideChord() == false)
			return false;

		if(composition.length().measures())
			return false;

		if (note.nonResolved && composition.length().eighth() == true)
			return false;

		Composition prev = composition.justBeforeNoteComposition(note.id);

		if(prev == null)
			return false;

		if(composition.justBeforeNote(note.id).anticipation) // 連続阻害
			return false;

		Boolean hasRest = restCounter(composition, note.upperID, note.lowerID);

		if(hasRest != null && hasRest == true) {

			double rate = ParamManager.melodyDblValue("Rest/VerticalLooking", note.id);

			if(Math.random() < rate)
				return true;
		}

		Boolean sourceRest = restSource(note);

		if(sourceRest != null && sourceRest == true)
			return true;


		double prob = ParamManager.melodyDblValue("Rest/Prob/" + composition.length().lengthType(), note.id);

		prev.length().lengthType();

		double boost = 0;

		// Only half-length compositions that are not the first child get a boost: a closing period
		// of 4 or more measures uses Measures(4), and 2 or 3 use Measures(2). Example: a prob of
		// 0.1 plus a boost of 0.15 gives 0.25.
		if(composition.length().half() && composition.index() != 0) {

			int measures = composition.endPeriodComposition().measureLength();

			if(measures >= 4)
				boost = ParamManager.melodyDblValue("Rest/EndPhraseBoost/Measures(4)", note.id);
			else if(measures >= 2)
				boost = ParamManager.melodyDblValue("Rest/EndPhraseBoost/Measures(2)", note.id);
		}

		return (Math.random() < prob + boost);
	}

	/**
	 * Null when neither the upper nor the lower voice note exists in the first child, or when
	 * their rest flags disagree; otherwise the shared or single flag.
	 */
	private static Boolean restCounter(Composition composition, Integer upper, Integer lower) {

		Note upperNote = null;
		Note lowerNote = null;

		upperNote = composition.get(0).note(upper);
		lowerNote = composition.get(0).note(lower);

		if(upperNote == null && lowerNote == null)
			return null;

		if(upperNote != null && lowerNote != null) {
			if(upperNote.rest != lowerNote.rest)
				return null;
			else
				return upperNote.rest;
		}
		else if(upperNote != null) {
			return upperNote.rest;
		}
		else if(lowerNote != null) {
			return lowerNote.rest;
		}

		return null;
	}

	private static Boolean restSource(Note note) {

		if(note.source == null)
			return null;

		Composition firstHalf = note.source.get(0);
		Note sourceNote = firstHalf.note(note.id);

		if(sourceNote == null)
			return null;

		return sourceNote.rest;
	}
}
