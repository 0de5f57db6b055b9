/*
 * Decides whether a note stops subdividing by setting target.leaf; returning without setting it
 * leaves the note free to branch. execute applies hard conditions first, then an optional vertical
 * look at the other voices and a forced-leaf chance while another melody type still branches.
 * After that come upgrades at section and phrase ends or on conjunct steps, then imitation of the
 * source's left note. The last step is a per-length probability shifted by strong or weak
 * position.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;

/**Noteをこれ以上分割しない(leaf)かどうかを判定する*/
public class Leaf{
	
	public static void execute(Composition parent, Note target){
		if(parent.leaf() || parent.length().sixteenth()){
			target.leaf = true;
			return;
		}
		// End notes, and notes that are outside a chord or non-resolved, return here with leaf
		// untouched.
		if(target.end)return;
		if(!parent.insideChord() || target.nonResolved)return;
		
		// parent.leaf() was already handled above, so in practice the note's own flags force the
		// leaf here.
		if(target.leaf || parent.leaf() || target.anticipation || target.rest || target.suspension){
			target.leaf = true;
			return;
		}
			
		NoteHolder h = holder(parent, target);
		String targetLengthType = parent.length().lengthType();
		double prob1 = ParamManager.melodyDblValue("Leaf/VerticalLooking", target.id);
		// When the look is taken and the other voices answer, execute always returns here. A leaf
		// neighbour makes this a leaf unless the ownBranch roll succeeds; a branching neighbour
		// makes it a leaf only with probability ownLeaf.
		if(Math.random() < prob1){
			Boolean opposite = leafCantus(parent, h.upperID, h.lowerID);
			if(opposite != null){
				double ownLeaf = ParamManager.melodyDblValue("Counter/OwnLeaf", target.id);
				double ownBranch = ParamManager.melodyDblValue("Counter/OwnBranch", target.id);
				if(opposite && Math.random() < ownBranch){}
				else if(opposite || Math.random() < ownLeaf)target.leaf = true;
				return;
			}
		}

		// Stays -1 unless this is a measure- or half-length composition that is not the first
		// child; then it takes the enclosing period's measure count.
		int measureLength = -1;
		if(parent.length().measure() || parent.length().half()){
			if(parent.index() != 0)measureLength = parent.endPeriodComposition().measureLength();
		}
		
		if(existBranch(parent, target)){
			String str = parent.length().lengthType();
			double prob = ParamManager.melodyDblValue("Leaf/ForceLeaf/ExistBranch/" + str, target.id);
			if(Math.random() < prob)  {
				target.leaf = true;
				return;
			}
		}
 
		// -1 makes the roll below always fail unless a case sets it. The cases are tried in order
		// and exclusively, so measureLength 4 uses Measures(4) even though 2 also fits.
		double upgradeProb = -1;
		if(isSectionEnd(parent) && !isBeginEnd(parent, target.id)){
			parent.nextNoteComposition(target.id);
			if(SectionManager.isFinalSection(parent)){
				upgradeProb = ParamManager.melodyDblValue("Leaf/ForceLeaf/EndComposition", target.id);
			}else{
				upgradeProb = ParamManager.melodyDblValue("Leaf/ForceLeaf/EndSection", target.id);
			}
			
		}else if(measureLength >= 4){
			upgradeProb = ParamManager.melodyDblValue("Leaf/ForceLeaf/EndPhrase/Measures(4)", target.id);
		}else if(measureLength >= 2){
			upgradeProb = ParamManager.melodyDblValue("Leaf/ForceLeaf/EndPhrase/Measures(2)", target.id);
		}else if(conjunct(h) && (targetLengthType.equals("Half") || targetLengthType.equals("Beat") || targetLengthType.equals("Eighth"))){
			upgradeProb = ParamManager.melodyDblValue("Leaf/ForceLeaf/Conjunct/" + targetLengthType, target.id);
		}
		
		if(Math.random() < upgradeProb){
			target.leaf = true;
			return;
		}

		/*終止Leaf以外では、Leftの位に従う。該当がLeft無しの時のみ次へ*/
		if(h.sourceLeftNote != null){
			if(h.sourceLeftNote.leaf)target.leaf = true;
			return;
		}

		double prob2 = ParamManager.melodyDblValue("Leaf/LengthDistribute/" + targetLengthType, target.id);
		
		// Applies only below the root and for lengths shorter than a measure; index 1 counts as
		// weak and any other index as strong.
		if(parent.parent != null && !parent.length().measures() && !parent.length().measure()){
			String position = "Strong";
			if(parent.index() == 1)position = "Weak";
			double adjustment = ParamManager.melodyDblValue("Leaf/HorizPosAdjustment/" + position, target.id);
			prob2 += adjustment;
		}
		if(Math.random() < prob2) target.leaf = true;
	}	
	
	private static boolean isSectionEnd(Composition parent){
		return SectionManager.isEndSection(parent);
	}
	
	/*親をたどり、begin音符が存在するか*/
	private static boolean isBeginEnd(Composition parent, int noteID){
		Composition p = parent;
		while(p != null){
			Note n = p.note(noteID);
			if(n != null && n.begin) return true;
			p = p.parent();
		}
		return false;
	}
	
	/*左右の音が音階上で隣り合っているか*/
	private static boolean conjunct(NoteHolder h){
		// Conjunct means exactly one scale step in the right chord: -1 or 1 qualifies, 0 or 2 does
		// not.
		if(h.leftNote == null || h.rightNote == null)return false;
		int result = h.rightChord.interval(h.leftNote.number, h.rightNote.number, "scale");
		if(Math.abs(result) == 1){
			return true;
		}
		return false;	
	}
	
	/**
	 * Reads the leaf flags of the neighbour voices in this same composition; disagreement or
	 * absence gives null.
	 */
	private static Boolean leafCantus(Composition parent, Integer upperID, Integer lowerID){	
		Note up = parent.note(upperID);
		Note low = parent.note(lowerID);
		if(up == null && low == null)return null;
		if(up != null && low != null){
			if(up.leaf != low.leaf)return null;
			return up.leaf;
		}else if(up != null){
			return up.leaf; //上だけ状態ってとき
		}else if(low != null){
			return low.leaf;
		}
		return null;
	}

	
	private static NoteHolder holder(Composition parent, Note target){
		NoteHolder h = new NoteHolder();
		h.setID(target.upperID, target.id, target.lowerID);
		h.setComposition(parent, parent.get(1), parent.nextNoteComposition(target.id));
		if(target.source != null && !target.source.leaf()){
			h.setSourceComposition(target.source, target.source.get(1), target.source.nextNoteComposition(target.id));
		}
		h.setChord();
		h.setNote();
		return h;
	}
	

	/*targetより前に、melodyTypeの違う分岐中のNoteがあるか*/
	private static boolean existBranch(Composition c, Note target){
		for(Note n : c.noteList){
			if(n == target)break;
			if(n.melodyType.equals(target.melodyType)){
				continue;
			}
			if(n.leaf)continue;
			return true;
		}
		return false;
	}
	
	
}
