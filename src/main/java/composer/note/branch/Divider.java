/*
 * Splits a note into copies in the first and second child, with Anticipation deciding whether the
 * second copy is flagged. If NumberSelector cannot pick numbers, the copies are removed and the
 * original is marked leaf. Otherwise source links come from the source's children when it has
 * them; if not, the second copy points at the first child.
 */
package composer.note.branch;

import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;
import composer.note.NumberSelector;

/**Noteを左右の子Compositionへ分割する。数値が選べなければleafとする*/

public class Divider{
	
	public static void execute(Composition parent, Note target){
		Note upper = target.clone();
		Note lower = target.clone();
		// Decided before the copies are inserted, so the flag is already set when NumberSelector
		// runs.
		if(Anticipation.shouldExecute(parent, target)) lower.anticipation = true;
		parent.get(0).addNote(upper);
		parent.get(1).addNote(lower);
		boolean exe = NumberSelector.number(holder(parent, target));
		
		if(!exe){
			parent.get(0).removeNote(upper);
			parent.get(1).removeNote(lower);
			// A failed split turns the original into a leaf, so it is not divided further.
			target.leaf = true;
			return;
		}

		/*Sources*/
		if(target.source != null && !target.source.leaf()){
			upper.source = target.source.get(0);
			lower.source = target.source.get(1);
		}else{
			lower.source = parent.get(0);
		}

	}
	
	private static NoteHolder holder(Composition parent, Note target){
		NoteHolder holder = new NoteHolder();
		holder.setID(target.upperID, target.id, target.lowerID);
		// The holder looks at the parent, its second child and the next composition holding this
		// id.
		holder.setComposition(parent, parent.get(1), parent.nextNoteComposition(target.id));
		if(target.source != null && !target.source.leaf()){
			holder.setSourceComposition(target.source, target.source.get(1), target.source.nextNoteComposition(target.id));
		}
		holder.setChord();
		holder.setNote();
		holder.setFlowType("DIVIDE");
		return holder;
	}


	
}
