/*
 * Walks a composition tree depth first. Each note of a phrase is either split into the phrase's
 * children or finished as a leaf with its length and velocity. execute handles a phrase's own
 * notes before recursing, so notes added to children during the parent's pass are then divided in
 * their own turn. divideNote applies the branch steps in a fixed order, and the first step that
 * takes the note ends its processing.
 */
package composer.note;

import composer.composition.Composition;
import composer.note.branch.Appoggiatura;
import composer.note.branch.Begin;
import composer.note.branch.Divider;
import composer.note.branch.End;
import composer.note.branch.Leaf;
import composer.note.branch.Length;
import composer.note.branch.Rest;
import composer.note.branch.Source;
import composer.note.branch.Suspension;

public class NoteListDivider {

	public static void execute(Composition comp) {
		execute(comp, 0);
	}

	private static void execute(Composition phrase, int sectionLayer) {

		for (var note : phrase.noteList) {
			divideNote(phrase, note);
		}

		for (var c : phrase.children()) {
			execute(c, sectionLayer+1);
		}
	}

	/**
	 * Unison copies defer to their origin note. End notes are only finalised, and only if they are
	 * leaves. Root notes first get begin and end notes. Leaf then decides leaf status. After
	 * Source.update, Suspension, Rest and Appoggiatura each may consume the note, and Divider runs
	 * only if none of them did.
	 */
	public static void divideNote(Composition phrase, Note note) {

		if(note.originID != null) {
			divideUnison(phrase, note);
			return;
		}

		if(note.end) {
			if (note.leaf) {
				Length.setLength(phrase, note);
				note.velocity = VelocityDecider.leafVelocity(phrase, note);
			}
			return;
		}

		if (note.root) {
			Begin.create(phrase, note);
			End.create(phrase, note);
		}

		Leaf.execute(phrase, note);

		if (note.leaf) {
			Length.setLength(phrase, note);
			note.velocity = VelocityDecider.leafVelocity(phrase, note);
			return;
		}

		Source.update(phrase, note);

		if (Suspension.execute(phrase, note))
			return;

		if (Rest.execute(phrase, note))
			return;

		if (Appoggiatura.execute(phrase, note))
			return;

		Divider.execute(phrase, note);
	}

	
	/**
	 * Relies on the origin note in this phrase and its counterparts in the first two children, so
	 * the origin must already have been divided. Each half takes its child counterpart's pitch
	 * shifted by octave*12 and its rest flag; for example, counterpart 60 with octave -1 gives 48.
	 */
	private static void divideUnison(Composition phrase, Note note) {
		var originNote = phrase.note(note.originID);
		// A leaf origin means no split: the copy takes the origin's length and staccato and has
		// its velocity scaled by the phrase velocity.
		if(originNote.leaf) {
			note.length = originNote.length;
			note.velocity = VelocityDecider.leafVelocity(phrase, note);
			note.staccato = originNote.staccato;
			note.leaf = true;
			return;
		}
		// create the left half
		var n1 = phrase.get(0).note(note.originID);
		var left = note.clone();
		left.unisonGroupID = note.unisonGroupID;
		left.originID = note.originID;
		left.octave = note.octave;
		
		left.rest = n1.rest;
		left.number = n1.number + note.octave*12;
		phrase.get(0).addNote(left);
		// create the right half
		var n2 = phrase.get(1).note(note.originID);
		var right = note.clone();
		right.unisonGroupID = note.unisonGroupID;
		right.originID = note.originID;
		right.octave = note.octave;
		
		right.rest = n2.rest;
		right.number = n2.number + note.octave*12;
		phrase.get(1).addNote(right);
	}
	
	
}
