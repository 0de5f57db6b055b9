/*
 * Adds an end note after a root note that has no later occurrence even though a next composition
 * exists. The clone goes into the first chord-level descendant found along first children, gets a
 * track and is pitched by NumberSelector. Only after numbering succeeds is it marked leaf and
 * given its rest state.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;
import composer.note.NumberSelector;
import composer.note.TrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**rootのNoteに続く音が無い場合、次のComposition内にend音符を生成する*/
public class End{
	private static Random random = new Random();
		
	public static void create(Composition parent, Note target){
		if(!target.root)return;
		Composition next = parent.nextNoteComposition(target.id);
		// Both must hold: a next composition exists, yet no later composition contains this id.
		if(parent.next() != null && next == null){
			/*右側にだけendを作っていいよ*/
			Composition source = target.source;
			Composition dest = searchEndComposition(parent.next());
			Composition s = null;
			if(source != null){
				s = source.nextNoteComposition(target.id);
			}		
			
			Note end = target.clone();
			end.end = true;
			end.source = s;
			Integer track = TrackSelector.selectInstrumentTrack(dest, parent.instrumentNumber(target.track));
			// Returns before the clone is added, so a missing track leaves dest untouched.
			if(track == null) return;
			end.track = track;
			dest.addNote(end);
			boolean exe = NumberSelector.number(holder(parent, end, source, s, dest));
			// On failure the end note stays in dest, with leaf and rest left as cloned.
			if(!exe) return;
			end.leaf = true;
			end.rest = rest(dest, s, end); //数値選択の後にrest判定

		}
	}
	
	private static NoteHolder holder(Composition parent, Note end, Composition source, Composition s, Composition dest){
		NoteHolder h = new NoteHolder();
		h.setID(end.upperID, end.id, end.lowerID);
		h.setComposition(parent, dest, null);
		h.setSourceComposition(source, s, null);
		h.setChord();
		h.setNote();
		h.setFlowType("END");
		return h;
	}
	
	
	private static Composition searchEndComposition(Composition t){
		Composition chorded = t; 
		// Follows first children until insideChord() holds; there is no leaf check, so such a
		// descendant must exist.
		while(chorded.insideChord() == false){
			chorded = chorded.get(0);
		}
		return chorded; //chordedに落ち着く
	}
	
	
	/**
	 * Outside any section the end is always a rest. Otherwise the first existing note among the
	 * upper voice, the lower voice and the source note decides. For example, upper missing and
	 * lower rest=false gives false. With none, the result is a rest with probability 1 minus prob.
	 */
	private static boolean rest(Composition dest, Composition leftSource, Note currentEnd){
		if(SectionManager.section(dest) == null) return true;
			
		List<Note> l2 = new ArrayList<Note>();
		l2.add(dest.note(currentEnd.upperID));
		l2.add(dest.note(currentEnd.lowerID));
		if(leftSource != null)l2.add(leftSource.note(currentEnd.id));
		for(Note n : l2){
			if(n == null)continue;
			return n.rest; //FirstRestに従う
		}

		double prob = ParamManager.melodyDblValue("ExtreamCreationProb/End", currentEnd.id);
		return Math.random() >= prob;
	}
	



	
}
