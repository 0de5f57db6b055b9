/*
 * Mutable record for one note. It holds pitch number, length, velocity, track and id, links to its
 * upper, lower and origin notes by id, and flags that NoteListDivider reads to decide whether and
 * how the note is split. Other classes set the public fields directly.
 */
package composer.note;

import composer.composition.Composition;

public class Note {

	public Integer number;

	public long length;

	public int velocity;
	
	public int track;
	
	public int id;

	public boolean root;

	public boolean leaf;
	
	public boolean begin;

	public boolean end;

	public boolean rest;

	public boolean anticipation;

	public boolean suspension;
	
	public boolean appoggiatura;
	
	public boolean nonResolved;
	
	public Integer upperID;

	public Integer lowerID;
	
	public Integer originID;

	public Integer octave;
	
	public Integer unisonGroupID;

	public String melodyType;

	public Composition source;
	
	public boolean staccato;
	
	/**
	 * Copies only pitch, length, velocity, track, id, the neighbour ids and the melody type.
	 * Flags, originID, octave, unisonGroupID, source and staccato keep their defaults, so
	 * divideUnison sets the ones it needs again.
	 */
	public Note clone() {
		var note = new Note();
		note.number = number;
		note.length = length;
		note.velocity = velocity;
		note.track = track;
		note.id = id;
		note.upperID = upperID;
		note.lowerID = lowerID;
		note.melodyType = melodyType;
		return note;
	}

	/**
	 * Accepts pitches 1 through 127 with a positive length. Because number is an Integer, a null
	 * pitch throws NullPointerException on unboxing.
	 */
	public boolean valid() {
		return length > 0 && number > 0 && number < 128;
	}

	public String melodyType() {
		return melodyType;
	}
	
	public String print() {
		return
				"number="+number+" id="+id+" melodyType="+melodyType+" upperID="+upperID+" lowerID="+lowerID+" source="+source+
				" root="+root+" leaf="+leaf+" anticipation="+anticipation+" suspension="+suspension+" rest="+rest+
				" appoggiatura="+appoggiatura+
				" source="+source;
	}
	
	/**
	 * Unlike print, shows the source composition as its tick time and tick length, or the word
	 * null when there is no source.
	 */
	public String logPrint() {
		var sc = "null";
		if(source != null)
			sc = " source.time="+source.tickTime()+" source.length="+source.tickLength();
		return
				"number="+number+" id="+id+" melodyType="+melodyType+" upperID="+upperID+" lowerID="+lowerID+" originID="+originID+" octave="+octave+" unisonGroupID="+unisonGroupID+
				" root="+root+" leaf="+leaf+" begin="+begin+" end="+end+
				" anticipation="+anticipation+" suspension="+suspension+" rest="+rest+
				" appoggiatura="+appoggiatura+" nonResolved="+nonResolved+
				" track="+track+
				" length="+length+" velocity="+velocity+" staccato="+staccato+" source="+sc;
	}
	
}
