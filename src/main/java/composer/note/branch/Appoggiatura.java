/*
 * Tries to turn a note into an ornamental left copy flagged appoggiatura, followed by a plain
 * right copy it lands on. execute asks shouldExecute, then adds both copies to the two children.
 * It then lets NumberSelector pick numbers through the NoteHolder built by holder, and removes
 * both copies again if that fails. shouldExecute applies vetoes first, then the first child's
 * neighbour voices, the source and a per-length probability.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;
import composer.note.NumberSelector;

/**左側にappoggiaturaフラグを立てたNoteを置き、右側へと着地させる飾り音*/

public class Appoggiatura{
		
	public static boolean execute(Composition parent, Note target){
		if(!shouldExecute(parent, target))return false;
		
		// The copies are inserted before NumberSelector runs and taken out on failure, so a false
		// return leaves both children as they were.
		Note left = target.clone();
		left.appoggiatura = true;
		Note right = target.clone();
		parent.get(0).addNote(left);
		parent.get(1).addNote(right);
		boolean exe = NumberSelector.number(holder(parent, target));
		
		if(!exe){
			parent.get(0).removeNote(left);
			parent.get(1).removeNote(right);
			return false;				
		}
		
		// Source links are set only after success, and only when the source has children: left
		// pairs with the source's first child, right with its second.
		if(target.source != null && !target.source.leaf()){
			left.source = target.source.get(0);
			right.source = target.source.get(1);
		}
		return true;
		
	}
	
	private static boolean shouldExecute(Composition parent, Note leftNote){
		if(!parent.insideChord()) return false;
		if(parent.length().measures()) return false;
		if(leftNote.nonResolved) return false;
		
		// A note with the same id must come just before, and if that earlier note is an
		// anticipation no appoggiatura follows it.
		if(parent.justBeforeNoteComposition(leftNote.id) == null) return false;
		if(parent.justBeforeNote(leftNote.id).anticipation) return false;
		
		Boolean opposite = appoggiaturaCounter(parent, leftNote.upperID, leftNote.lowerID);
		// A unanimous or single true neighbour allows an early accept; a failed roll still falls
		// through to the source and length checks.
		if(opposite != null && opposite){
			double prob = ParamManager.melodyDblValue("Appoggiatura/VerticalLooking", leftNote.id);
			if(Math.random() < prob)return true;
		}
		
		Boolean source = appoggiaturaSource(leftNote);
		if(source != null && source) return true;

		double prob = ParamManager.melodyDblValue("Appoggiatura/Prob/" + parent.length().lengthType(), leftNote.id);
		return Math.random() < prob;
	}
	
	/**
	 * Same voting as in Anticipation, but it reads the first child and the appoggiatura flag.
	 * Neighbours that disagree, or are both absent, give null.
	 */
	private static Boolean appoggiaturaCounter(Composition parent, Integer upperID, Integer lowerID){
		Note upper = parent.get(0).note(upperID);
		Note lower = parent.get(0).note(lowerID);
		if(upper == null && lower == null) return null;
		if(upper != null && lower != null){
			if(upper.appoggiatura != lower.appoggiatura) return null;
			return upper.appoggiatura;
		}
		if(upper != null) return upper.appoggiatura;
		if(lower != null) return lower.appoggiatura;
		return null;
	}
	
	private static Boolean appoggiaturaSource(Note target){
		if(target.source == null)return null;
		// Reads the source's first child, where an ornament of the source would sit.
		Note s = target.source.get(0).note(target.id);
		if(s == null)return null;
		return s.appoggiatura;
	}
	
	private static NoteHolder holder(Composition parent, Note target){
		NoteHolder h = new NoteHolder();
		h.setID(target.upperID, target.id, target.lowerID);
		// Unlike Divider, the holder's target slot is the first child, with the whole parent as
		// the third argument.
		h.setComposition(null, parent.get(0), parent);
		if(target.source != null && !target.source.leaf()){
			h.setSourceComposition(null, target.source.get(0), target.source);
		}
		h.setChord();
		h.setNote();
		h.setFlowType("APPOGGIATURA");
		return h;
	}
	

}
