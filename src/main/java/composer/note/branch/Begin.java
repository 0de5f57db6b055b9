/*
 * Creates a begin note ahead of a root note that has no earlier occurrence just before it. create
 * checks the note, lets target choose where the begin goes (c[0]) and its source (c[1]), then
 * rolls a probability. On success it adds the clone, gets a track from TrackSelector and numbers
 * from NumberSelector. call then recursively divides the begin through every level that holds its
 * id, and any failure removes the clone again.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;
import composer.note.NoteListDivider;
import composer.note.NumberSelector;
import composer.note.TrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**rootのNoteに対し、前のComposition内にbegin音符を生成し、callメソッドで再帰的に分割する*/
public class Begin{
	private static Random random = new Random();
	
	public static void create(Composition parent, Note target){
		if(!target.root)return;
		if(parent.previous() == null)return;
		
		// If the composition just before already holds this note, the melody goes on from there and
		// no begin is made.
		if(parent.justBeforeNoteComposition(target.id) != null) return;
		
		// A null pair means no place was found, and nothing is created.
		Composition[] c = target(parent, target.source, target.id, target.upperID, target.lowerID);
		if(c == null)return;
		
		double prob = ParamManager.melodyDblValue("ExtreamCreationProb/Begin/Cantus", target.id);
		if(Math.random() < prob){
			Note begin = target.clone();
			begin.begin = true;
			begin.source = c[1];
			c[0].addNote(begin);
			int preNumber = parent.instrumentNumber(target.track);
			Integer track = TrackSelector.selectInstrumentTrack(c[0], preNumber);
			// Without an instrument track the clone is withdrawn before any numbering is tried.
			if(track == null){ c[0].removeNote(begin); return; }
			begin.track = track;
			boolean exe = NumberSelector.number(holder(c, parent, target));
			// call runs only after numbering has succeeded.
			if(!exe)c[0].removeNote(begin); else call(c[0], begin.id);
		}
	}
	
	/*beginを置くCompositionと、そのsourceとなるCompositionの組を返す*/
	public static Composition[] target(Composition parent, Composition leftSource, int targetID, Integer priorUpperID, Integer priorLowerID){
		Composition neighbourBegin = parentTarget(parent.previous(), priorUpperID, priorLowerID);
		// Proceeds only when the note has no neighbour voice ids at all, or a neighbour already
		// has a begin in the previous composition; otherwise null.
		if((priorUpperID == null && priorLowerID == null) || neighbourBegin != null) {
			
			Composition preBegin = null;
			if(leftSource != null && leftSource.previous() != null)preBegin = searchByID(leftSource.previous(), targetID);
			// With a neighbour's begin, a note without a source takes it by the Counter
			// probability. A note with a source takes it only if the composition before its source
			// also had a begin.
			if(neighbourBegin != null){
				double prob = ParamManager.melodyDblValue("ExtreamCreationProb/Begin/Counter", targetID);
				if((leftSource == null) && (Math.random() < prob)){
					Composition[] c = {neighbourBegin, preBegin};
					return c;
				}else if(leftSource != null && preBegin != null){
					Composition[] c = {neighbourBegin, preBegin};
					return c;
				}else{
					return null;
				}
			}else if(preBegin != null) { 
				/*そのまま長さの候補探索へ進む*/
			}else if(leftSource != null){
				return null;
			}else{
				// The probability is 0, and Math.random() < 0 never holds, so this branch always
				// continues to the length search.
				double prob = 0;
				if(Math.random() < prob){
					return null;
				}
			}
			
			/*上下声部にbeginが無い場合は、長さの種類から探す*/	
			for(String s : lengthTypeCandidate(preBegin)){
				Composition candidate = searchByLengthType(parent.previous(), s);
				if(candidate != null){
					Composition[] c = {candidate, preBegin};
					return c;
				}
			}

			return null;
		}else return null;

	}
	
	/**
	 * A begin found for the upper voice wins over one found for the lower voice.
	 */
	private static Composition parentTarget(Composition g, Integer upperID, Integer lowerID){
		Composition upperBegin = searchByID(g, upperID);
		Composition lowerBegin = searchByID(g, lowerID);
		if(upperBegin != null) return upperBegin;
		else if(lowerBegin != null) return lowerBegin;
		else return null;
	}
	
	private static List<String> lengthTypeCandidate(Composition preBegin){
		List<String> l = new ArrayList<String>();
		if(preBegin != null){
			l.add(preBegin.length().lengthType());
		}else{
			l.add("Half");l.add("Beat");l.add("Eighth");
			Collections.shuffle(l);
		}
		return l;
	}

	/*最後の子をたどり、noteIDのbegin音符を持つCompositionを探す*/
	private static Composition searchByID(Composition g, Integer noteID){
		// Descends through last children, checking every non-leaf level; the loop stops at a leaf
		// without examining it, so a begin held only in a leaf is not found.
		if(g == null || noteID == null) return null;
		Composition t = g;
		while(t.leaf() == false){
			Note n = t.note(noteID);
			if(n != null && n.begin) return t;
			t = t.get(t.size() - 1);
		}
		return null;
	}
	
	private static Composition searchByLengthType(Composition g, String type){
		Composition t = g;
		while(t.leaf() == false){
			// Levels whose length field is null are skipped rather than dereferenced.
			if(t.length != null && t.length().lengthType().equals(type)) return t;
			t = t.get(t.size() - 1);
		}
		return null;
	}
	
	private static NoteHolder holder(Composition[] c, Composition parent, Note target){
		NoteHolder h = new NoteHolder();
		h.setID(target.upperID, target.id, target.lowerID);
		h.setComposition(null, c[0], parent);
		h.setSourceComposition(null, c[1], target.source);
		h.setChord();
		h.setNote();
		h.setFlowType("BEGIN");
		return h;
	}
	
	/**
	 * Depth-first: divides the note at this level, then recurses into every child, and stops
	 * wherever the id is absent.
	 */
	private static void call(Composition parent, int targetID){
		Note n = parent.note(targetID);
		if(n == null) return;
		NoteListDivider.divideNote(parent, n);
		for(Composition c : parent.children()){
			call(c, targetID);
		}
	}
	

	
}
