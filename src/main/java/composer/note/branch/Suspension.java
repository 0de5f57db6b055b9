/*
 * Decides whether a note splits into a suspension in the first child and a plain copy in the
 * second, each taking the matching half of the repetition source. shouldExecute gates on position
 * and on the preceding note, then weighs neighbouring voices, the source and configured
 * probabilities.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;

public class Suspension {

	public static boolean execute(Composition composition, Note note) {

		if(shouldExecute(composition, note) == false)
			return false;

		Note note1 = note.clone();
		note1.suspension = true;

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
	 * Refuses outside a chord, at measure length, on eighths with an unresolved note, or with no
	 * earlier note of this id. The earlier note must also be no anticipation and must pass the
	 * chord's contains check with "consist".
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

		Note prevNote = prev.note(note.id);

		if(prevNote.anticipation || composition.chord().contains(prevNote.number, "consist") == false)
			return false;

		Boolean hasSuspension = suspensionCounter(composition, note.upperID, note.lowerID);

		// When the neighbouring voices in the first child agree on a suspension, one follows with
		// VerticalLooking probability; a suspended note in the source's first half forces it.
		if(hasSuspension != null && hasSuspension == true) {

			double rate = ParamManager.melodyDblValue("Suspension/VerticalLooking", note.id);

			if(Math.random() < rate)
				return true;
		}

		Boolean sourceSuspension = suspensionSource(note);

		if(sourceSuspension != null && sourceSuspension == true)
			return true;


		double prob = ParamManager.melodyDblValue("Suspension/Prob/" + composition.length().lengthType(), note.id);

		prev.length().lengthType();

		double boost = 0;

		// Half-length compositions that are not the first child add a boost by the closing
		// period's measures: 4 or more, or 2 to 3. Example: a prob of 0.2 plus a boost of 0.1
		// gives 0.3.
		if(composition.length().half() && composition.index() != 0) {

			int measures = composition.endPeriodComposition().measureLength();

			if(measures >= 4)
				boost = ParamManager.melodyDblValue("Suspension/EndPhraseBoost/Measures(4)", note.id);
			else if(measures >= 2)
				boost = ParamManager.melodyDblValue("Suspension/EndPhraseBoost/Measures(2)", note.id);
		}

		return (Math.random() < prob + boost);
	}

	/**
	 * Null when neither voice note exists in the first child or their suspension flags disagree;
	 * otherwise the shared or single flag.
	 */
	private static Boolean suspensionCounter(Composition composition, Integer upper, Integer lower) {

		Note upperNote = null;
		Note lowerNote = null;

		upperNote = composition.get(0).note(upper);
		lowerNote = composition.get(0).note(lower);

		if(upperNote == null && lowerNote == null)
			return null;

		if(upperNote != null && lowerNote != null) {
			if(upperNote.suspension != lowerNote.suspension)
				return null;
			else
				return upperNote.suspension;
		}
		else if(upperNote != null) {
			return upperNote.suspension;
		}
		else if(lowerNote != null) {
			return lowerNote.suspension;
		}

		return null;
	}

	private static Boolean suspensionSource(Note note) {

		if(note.source == null)
			return null;

		Composition firstHalf = note.source.get(0);
		Note sourceNote = firstHalf.note(note.id);

		if(sourceNote == null)
			return null;

		return sourceNote.suspension;
	}
}
