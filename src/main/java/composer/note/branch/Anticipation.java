/*
 * Decides whether the right-hand copy of a note that Divider is splitting gets the anticipation
 * flag. shouldExecute first applies hard vetoes on the composition length, the chord and the
 * following note. Only then does it consult the neighbouring voices in the second child and the
 * note's source, and finally a probability chosen by length type.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;

/**先取りクラス。Dividerで右側のNoteにanticipationフラグを立てるかどうかを判定する*/
class Anticipation{
	
	/**
	 * Every veto returns false before any random draw, so the probabilities only ever apply to
	 * notes that are already eligible.
	 */
	protected static boolean shouldExecute(Composition parent, Note leftNote){
		if(!parent.insideChord()) return false;
		if(parent.length().measures()) return false;
		// A non-resolved note is barred only at eighth length; at other lengths it goes on to the
		// later checks.
		if(leftNote.nonResolved && parent.length().eighth()) return false;
		Composition right = parent.justAfterNoteComposition(leftNote.id);
		if(right == null) return false;
		Note rightNote = right.note(leftNote.id);
		if(invalidNonchord(parent, rightNote)) return false;
		if(invalidNextEndRest(parent, rightNote)) return false;
		
		// When the neighbours agree on true, a VerticalLooking roll can accept. A failed roll does
		// not reject; it falls through to the source check and then to the length probability.
		Boolean opposite = anticipationCounter(parent, leftNote.upperID, leftNote.lowerID);
		if(opposite != null && opposite){
			double prob = ParamManager.melodyDblValue("Anticipation/VerticalLooking", leftNote.id);
			if(Math.random() < prob)return true;
		}
		
		Boolean source = anticipationSource(leftNote);
		if(source != null && source) return true;
		
		double prob = ParamManager.melodyDblValue("Anticipation/Prob/" + parent.length().lengthType(), leftNote.id);
		return Math.random() < prob;
	}
	
	/*小節・二分音符の長さでは、次の音がコード構成音でなければ不可*/
	private static boolean invalidNonchord(Composition parent, Note rightNote){
		if(!parent.length().measure() && !parent.length().half()) return false;
		return (!parent.chord().contains(rightNote.number, "consist"));
	}
	
	private static boolean invalidNextEndRest(Composition parent, Note rightNote){
		return (rightNote.end && rightNote.rest);
	}
	
	/**
	 * Returns null when neither neighbour exists in the second child, or when both exist but
	 * disagree. For example, upper true and lower false gives null, so no vote.
	 */
	private static Boolean anticipationCounter(Composition parent, Integer upperID, Integer lowerID){
		Note upper = parent.get(1).note(upperID);
		Note lower = parent.get(1).note(lowerID);
		if(upper == null && lower == null) return null;
		if(upper != null && lower != null){
			if(upper.anticipation != lower.anticipation) return null;
			return upper.anticipation;
		}
		if(upper != null) return upper.anticipation;
		if(lower != null) return lower.anticipation;
		return null;
	}
	
	/**
	 * Looks up the same note id in the source's second child; a null source or a missing note
	 * means no opinion.
	 */
	private static Boolean anticipationSource(Note target){
		if(target.source == null)return null;
		Note s = target.source.get(1).note(target.id);
		if(s == null)return null;
		return s.anticipation;
	}
}
