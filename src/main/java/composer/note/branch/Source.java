/*
 * Decides whether a note keeps its repetition source as splitting continues. A leaf source is
 * dropped; otherwise the source survives with a length-type probability shifted by the Strong or
 * Weak adjustment for first or later children.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;

public class Source {

	public static void update(Composition composition, Note note) {

		if(note.source == null)
			return;

		if(note.source.leaf()) {
			note.source = null;
			return;
		}

		String lengthType = composition.length().lengthType();

		double prob = ParamManager.melodyDblValue("Repetition/Prob/" + lengthType, note.id);

		double adjustment;

		if(composition.parent != null) {

			if(composition.index() == 0)
				adjustment = ParamManager.melodyDblValue("Repetition/HorizPosAdjustment/Strong", note.id);
			else
				adjustment = ParamManager.melodyDblValue("Repetition/HorizPosAdjustment/Weak", note.id);

			prob += adjustment;
		}

		if(Math.random() < prob == false) {
			note.source = null;
			return;
		}

		if(composition.parent == null || composition.index() == 0)
			return;

		// In a later child, the source may be swapped for the first child of its parent.
		double oneStepRate = ParamManager.melodyDblValue("Repetition/InnerSubstitution/"+ lengthType, note.id);

		if(Math.random() < oneStepRate)
			note.source = note.source.parent().get(0);
	}
}
