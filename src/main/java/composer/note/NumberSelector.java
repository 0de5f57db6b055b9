/*
 * Picks a pitch for the holder through Selector and, only when that succeeds, updates the note
 * flags; returns whether a pitch was chosen.
 */
package composer.note;

import composer.note.number.NoteFlagUpdater;
import composer.note.number.Selector;

public class NumberSelector {

	public static boolean number(NoteHolder holder) {

		if(!Selector.select(holder)) return false;

		NoteFlagUpdater.update(holder);

		return true;
	}
}
