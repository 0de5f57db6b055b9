/*
 * Assigns tick lengths to leaf melody notes. setLength gives a non-rest leaf note its
 * composition's tick length and lets setStaccato shorten it. It then asks findTargetComposition
 * which earlier composition, walking back through notes of the same id, should absorb this time.
 * When that is a different note, the time is added to it and to notes whose originID matches it,
 * and this note drops to length 0.
 */
package composer.note.branch;

import composer.ParamManager;
import composer.composition.Composition;
import composer.note.Note;

public class Length {

	static boolean debug = false;

	public static void setLength(Composition composition, Note note) {

		if (isLeafTargetNote(note) == false)
			return;

		long length_tick_time = composition.tickLength();

		if (note.suspension == false) // suspension の場合は length を上書きしない
			note.length = length_tick_time;

		// Staccato is set before the merge, so a note that merges ends at length 0 whatever
		// staccato gave it.
		setStaccato(composition, note);

		Composition target_composition = findTargetComposition(composition, note.id);
		Note target_note = null;
		if (target_composition != null)
			target_note = target_composition.note(note.id);

		// The first pass of the walk can return the starting composition itself (an anticipation
		// with nothing before it), which lands here and keeps the note's own length.
		if (target_note == null || target_note == note) {
			return;
		}

		// A staccato target keeps its short length, while this note is zeroed either way;
		// otherwise, with a tick length of 480, a target of 480 grows to 960.
		if (target_note.staccato == false) {
			target_note.length += length_tick_time;
		}
		note.length = 0;

		// Notes in the target composition with originID equal to the target's id get the same
		// increase, under the same staccato condition.
		for (Note n : target_composition.noteList) {

			if (n.originID == null)
				continue;

			if (n.originID == target_note.id && target_note.staccato == false) {
				n.length += length_tick_time; // originID が同じ Note にも Length を加算
			}
		}
	}

	private static boolean isLeafTargetNote(Note note) {
		return note.leaf && note.rest == false;
	}

	private static String print(Note note) {
		if (note == null)
			return "---";
		return "suspension=" + note.suspension + " appoggiatura=" + note.appoggiatura + " anticipation="
				+ note.anticipation + " rest=" + note.rest + " number=" + note.number;
	}

	/**
	 * When the source's note with this id is a non-rest leaf with positive length, its staccato
	 * flag and length are copied; otherwise staccato is drawn with the Leaf/Staccato/Prob
	 * parameter. A new staccato length is 240 ticks times LengthCoef, truncated and floored at 10:
	 * a coefficient of 0.5 gives 120, and 0.02 gives 4.8, truncated to 4, then raised to 10.
	 */
	private static void setStaccato(Composition composition, Note note) {
		Note source = ((note.source != null) ? note.source.note(note.id) : null);
		boolean flag_staccato;
		boolean flag_keep_staccato = false;
		if (source != null && isLeafTargetNote(source) && source.length > 0) {
			flag_keep_staccato = true;
			flag_staccato = source.staccato;
		} else {
			flag_staccato = (Math.random() < ParamManager.melodyDblValue("Leaf/Staccato/Prob", note.id));
		}

		if (flag_staccato == false)
			return;

		long base = 240;

		long length = (int) (base * ParamManager.melodyDblValue("Leaf/Staccato/LengthCoef", note.id));

		if (flag_keep_staccato)
			length = source.length;

		if (length < 10)
			length = 10;

		note.length = length;
		note.staccato = true;
	}

	/**
	 * Pairs each note with the same id (right) with the one just before it (left) and classes both
	 * by flags. It returns right when right is an anticipation and left is absent, zero length or
	 * not an anticipation, and returns left when a plain left precedes a suspended right. It steps
	 * back for a zero-length left before a suspension, an anticipation left before anything but a
	 * rest, or two suspensions, and otherwise returns null.
	 */
	private static Composition findTargetComposition(Composition composition, int note_id) {

		Composition left_composition = null;
		Composition right_composition = null;
		Note left_note = null;
		Note right_note = null;

		if (debug)
			System.out.println("出発 time=" + composition.tickTime() + " length=" + composition.tickLength());

		// Each pass makes the previous left the new right. Example: for a plain note followed by
		// two suspensions, starting at the last one, the suspension pair steps back, then the
		// plain–suspension pair returns the plain note's composition.
		for (;;) {

			if (right_composition == null) {
				right_composition = composition;
			} else {
				right_composition = left_composition;
			}

			if (debug)
				System.out.println(
						" rightComposition.time=" + right_composition.tickTime() + " length=" + right_composition.tickLength());

			if (right_composition == null)
				print(composition.root(), note_id);

			left_composition = right_composition.justBeforeNoteComposition(note_id);

			// Each visited composition must hold a note with note_id, since right_note is read
			// below without a null check.
			right_note = right_composition.note(note_id);

			left_note = (left_composition != null) ? left_composition.note(note_id) : null;

			boolean flag_R_plain = (right_note.anticipation == false && right_note.suspension == false
					&& right_note.rest == false);

			// A left note of length 0, as setLength leaves one after merging it, is classed by
			// that alone and its other flags are ignored.
			boolean flag_L_length0 = false;
			boolean flag_L_plain = false;
			if (left_note != null) {
				if (left_note.length == 0)
					flag_L_length0 = true;
				else
					flag_L_plain = (left_note.anticipation == false
							&& left_note.suspension == false && left_note.rest == false);
			}

			if (left_note == null && right_note.anticipation == true) {
				if (debug)
					System.out.println("１");
				return right_composition;
			} else if (left_note == null && right_note.suspension) {
				if (debug)
					System.out.println("２");
				return null;
			} else if (left_note == null && right_note.rest) {
				if (debug)
					System.out.println("３");
				return null;
			} else if (left_note == null && flag_R_plain) {
				if (debug)
					System.out.println("４");
				return null; // 何もしない
			}
			// -------------------------------------------------
			else if (flag_L_length0 && right_note.anticipation) {
				if (debug)
					System.out.println("２１");
				return right_composition;
			} else if (flag_L_length0 && right_note.suspension) {
				if (debug) {
					System.out.println("無効Left発見時");
					System.out.println("   left  : time=" + left_composition.tickTime() + " length="
							+ left_composition.tickLength());
					System.out.println("   right : time=" + right_composition.tickTime() + " length="
							+ right_composition.tickLength());
				}
				if (debug)
					System.out.println("２２");

				continue; // 無効な分音符 Composition

			}
			else if (flag_L_length0 && right_note.rest) {
				if (debug)
					System.out.println("２３");
				return null; // 何もしない
			}
			else if (flag_L_length0 && flag_R_plain) {
				if (debug)
					System.out.println("２４");
				return null;
			}
			// --------------------------------------------
			else if (left_note.anticipation && right_note.anticipation) {
				if (debug)
					System.out.println("５");
				continue;
			} else if (left_note.anticipation && right_note.suspension) {
				if (debug)
					System.out.println("６");
				continue;
			} else if (left_note.anticipation && right_note.rest) {
				if (debug)
					System.out.println("７");
				return null;
			} else if (left_note.anticipation && flag_R_plain) {
				if (debug)
					System.out.println("８");
				continue;
			}
			// --------------------------------------


			else if (left_note.suspension && right_note.anticipation) {
				if (debug)
					System.out.println("９");
				return right_composition;
			} else if (left_note.suspension && right_note.suspension) {
				if (debug)
					System.out.println("１０");
				continue;
			} else if (left_note.suspension && right_note.rest) {
				if (debug)
					System.out.println("１１");
				return null;
			} else if (left_note.suspension && flag_R_plain) {
				if (debug)
					System.out.println("１２");
				return null;
			}
			// --------------------------------------

			else if (left_note.rest && right_note.anticipation) {
				if (debug)
					System.out.println("１３");
				return right_composition;
			} else if (left_note.rest && right_note.suspension) {
				if (debug)
					System.out.println("１４");
				return null;
			} else if (left_note.rest && right_note.rest) {
				if (debug)
					System.out.println("１５");
				return null;
			} else if (left_note.rest && flag_R_plain) {
				if (debug)
					System.out.println("１６");
				return null;
			}
			// --------------------------------------
			else if (flag_L_plain && right_note.anticipation) {
				if (debug)
					System.out.println("１７");
				return right_composition;
			} else if (flag_L_plain && right_note.suspension) {
				if (debug)
					System.out.println("１８");
				return left_composition;
			} else if (flag_L_plain && right_note.rest) {
				if (debug)
					System.out.println("１９");
				return null;
			} else if (flag_L_plain && flag_R_plain) {
				if (debug)
					System.out.println("２０");
				return null;
			} else {return null;}
		}
	}

	/**
	 * Prints every note with noteID here, then recurses depth first into the children.
	 */
	private static void print(Composition composition, int noteID) {
		for(Note note : composition.noteList) {
			if(note.id == noteID)
				System.out.println("time=" + composition.tickTime() + " length=" + composition.tickLength()+
						" leaf=" + note.leaf + " sus=" + note.suspension);
		}
		for(Composition c : composition.children()) {
			print(c, noteID);
		}
	}
}
