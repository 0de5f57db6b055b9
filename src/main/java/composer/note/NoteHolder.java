/*
 * Gathers the context for choosing one note's pitch: the ids of the note and of its upper and
 * lower neighbours, plus a left, current and right composition, both for the working tree and for
 * its source. Callers set the compositions and ids first. setChord and setNote then copy chords
 * and resolve notes from those compositions into the public fields. flowType selects which of the
 * three working compositions currentComposition and lengthType use.
 */
package composer.note;

import composer.chord.Chord;
import composer.composition.Composition;

public class NoteHolder {

	/**
	 * A null id makes the matching left and right notes null, because the search helpers return
	 * early on a null id.
	 */
	public void setID(Integer upperID, Integer id, Integer lowerID) {
		this.upperID = upperID;
		this.id = id;
		this.lowerID = lowerID;
	}

	public void setComposition(Composition leftComp, Composition comp, Composition rightComp) {
		this.leftComposition = leftComp;
		this.composition = comp;
		this.rightComposition = rightComp;
	}

	public void setSourceComposition(Composition leftComp, Composition comp, Composition rightComp) {
		this.sourceLeftComposition = leftComp;
		this.sourceComposition = comp;
		this.sourceRightComposition = rightComp;
	}
	
	/**
	 * A null composition leaves its chord field untouched; the field is not reset to null.
	 */
	public void setChord() {
		if(leftComposition != null) leftChord = leftComposition.chord();
		if(composition != null) chord = composition.chord();
		if(rightComposition != null) rightChord = rightComposition.chord();
		if(sourceLeftComposition != null) sourceLeftChord = sourceLeftComposition.chord();
		if(sourceComposition != null) sourceChord = sourceComposition.chord();
		if(sourceRightComposition != null) sourceRightChord = sourceRightComposition.chord();
	}
	
	/**
	 * Must run after setID and setComposition/setSourceComposition. The middle composition is
	 * looked up directly with note(id). The left and right ones are searched along the edge that
	 * touches the middle one. A null composition leaves its three note fields untouched.
	 */
	public void setNote() {
		if(leftComposition != null) {
			leftUpperNote = searchLeftNote(leftComposition, upperID);
			leftNote = searchLeftNote(leftComposition, id);
			leftLowerNote = searchLeftNote(leftComposition, lowerID);
		}
		
		if(composition != null) {
			upperNote = composition.note(upperID);
			note = composition.note(id);
			lowerNote = composition.note(lowerID);
		}
		
		if(rightComposition != null) {
			rightUpperNote = searchRightNote(rightComposition, upperID);
			rightNote = searchRightNote(rightComposition, id);
			rightLowerNote = searchRightNote(rightComposition, lowerID);
		}
		
		if(sourceLeftComposition != null) {
			sourceLeftUpperNote = searchLeftNote(sourceLeftComposition, upperID);
			sourceLeftNote = searchLeftNote(sourceLeftComposition, id);
			sourceLeftLowerNote = searchLeftNote(sourceLeftComposition, lowerID);
		}
		
		if(sourceComposition != null) {
			sourceUpperNote = sourceComposition.note(upperID);
			sourceNote = sourceComposition.note(id);
			sourceLowerNote = sourceComposition.note(lowerID);
		}
		
		if(sourceRightComposition != null) {
			sourceRightUpperNote = searchRightNote(sourceRightComposition, upperID);
			sourceRightNote = searchRightNote(sourceRightComposition, id);
			sourceRightLowerNote = searchRightNote(sourceRightComposition, lowerID);
		}
	}
	
	/**
	 * Descends through the last child at each level, which is the end of the left composition next
	 * to the current one, and returns the first level holding the id. For example, an id absent
	 * from the left phrase but present in its last child returns the child's note. Reaching a leaf
	 * with no match yields null.
	 */
	private static Note searchLeftNote(Composition comp, Integer noteID) {
		if(noteID == null || comp == null) {
			return null;
		}
		while(true) {
			var n = comp.note(noteID);
			if(n != null) {
				return n;
			}
			if(comp.leaf()) break;
			comp = comp.get(comp.size()-1);
		}
		return null;
	}
	
	/**
	 * Mirror of searchLeftNote: descends through the first child, the start of the right
	 * composition.
	 */
	private static Note searchRightNote(Composition comp, Integer noteID) {
		if(noteID == null || comp == null) {
			return null;
		}
		while(true) {
			var n = comp.note(noteID);
			if(n != null) {
				return n;
			}
			if(comp.leaf()) break;
			comp = comp.get(0);
		}
		return null;
	}
	
	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	/**
	 * flowType must be one of the five mapped kinds. Any other value makes currentComposition
	 * return null, and the call on length() then fails.
	 */
	public String lengthType() {
		return currentComposition(this, flowType).length().lengthType();
	}

	public Composition currentComposition() {
		return currentComposition(this, flowType);
	}
	
	/**
	 * ROOT and BEGIN map to the current composition, END and DIVIDE to the left one, and
	 * APPOGGIATURA to the right one. SUSPENSION, ANTICIPATION, REST and any other value give null.
	 * A null flowType throws at the first equals call.
	 */
	private static Composition currentComposition(NoteHolder holder, String flowType) {
		if(flowType.equals(FlowType.ROOT)) {
			return holder.composition;
		}
		if(flowType.equals(FlowType.BEGIN)) {
			return holder.composition;
		}
		if(flowType.equals(FlowType.END)) {
			return holder.leftComposition;
		}
		if(flowType.equals(FlowType.APPOGGIATURA)) {
			return holder.rightComposition;
		}
		if(flowType.equals(FlowType.DIVIDE)) {
			return holder.leftComposition;
		}
		return null;
	}
	
	public Integer upperID;

	public Integer id;

	public Integer lowerID;

	public String flowType;
	
	/**
	 * The source fields mirror the working fields below. They are resolved from the source
	 * compositions using the same three ids.
	 */
	public Note sourceLeftUpperNote;

	public Note sourceLeftNote;

	public Note sourceLeftLowerNote;

	public Note sourceUpperNote;

	public Note sourceNote;

	public Note sourceLowerNote;

	public Note sourceRightUpperNote;
 
	public Note sourceRightNote;

	public Note sourceRightLowerNote;
	
	public Note leftUpperNote;

	public Note leftNote;

	public Note leftLowerNote;

	public Note upperNote;

	public Note note;

	public Note lowerNote;

	public Note rightUpperNote;

	public Note rightNote;

	public Note rightLowerNote;
	
	public Composition sourceLeftComposition;

	public Composition sourceComposition;

	public Composition sourceRightComposition;
	
	public Composition leftComposition;

	public Composition composition;

	public Composition rightComposition;
	
	public Chord sourceLeftChord;

	public Chord sourceChord;

	public Chord sourceRightChord;
	
	public Chord leftChord;

	public Chord chord;

	public Chord rightChord;
	
	/**
	 * Prints the pitch numbers of all eighteen resolved notes, one CRLF-terminated line each, and
	 * leaves the value blank where a note is null.
	 */
	public String printNote() {
		var str = "";
		str += "LeftUpperNote="+(leftUpperNote!=null?leftUpperNote.number:"")+"\r\n";
		str += "LeftNote="+(leftNote!=null?leftNote.number:"")+"\r\n";
		str += "LeftLowerNote="+(leftLowerNote!=null?leftLowerNote.number:"")+"\r\n";
		
		str += "UpperNote="+(upperNote!=null?upperNote.number:"")+"\r\n";
		str += "Note="+(note!=null?note.number:"")+"\r\n";
		str += "LowerNote="+(lowerNote!=null?lowerNote.number:"")+"\r\n";
		
		str += "RightUpperNote="+(rightUpperNote!=null?rightUpperNote.number:"")+"\r\n";
		str += "RightNote="+(rightNote!=null?rightNote.number:"")+"\r\n";
		str += "RightLowerNote="+(rightLowerNote!=null?rightLowerNote.number:"")+"\r\n";
		
		str += "SourceLeftUpperNote="+(sourceLeftUpperNote!=null?sourceLeftUpperNote.number:"")+"\r\n";
		str += "SourceLeftNote="+(sourceLeftNote!=null?sourceLeftNote.number:"")+"\r\n";
		str += "SourceLeftLowerNote="+(sourceLeftLowerNote!=null?sourceLeftLowerNote.number:"")+"\r\n";
		
		str += "SourceUpperNote="+(sourceUpperNote!=null?sourceUpperNote.number:"")+"\r\n";
		str += "SourceNote="+(sourceNote!=null?sourceNote.number:"")+"\r\n";
		str += "SourceLowerNote="+(sourceLowerNote!=null?sourceLowerNote.number:"")+"\r\n";
		
		str += "SourceRightUpperNote="+(sourceRightUpperNote!=null?sourceRightUpperNote.number:"")+"\r\n";
		str += "SourceRightNote="+(sourceRightNote!=null?sourceRightNote.number:"")+"\r\n";
		str += "SourceRightLowerNote="+(sourceRightLowerNote!=null?sourceRightLowerNote.number:"")+"\r\n";
		return str;
	}
	
}
