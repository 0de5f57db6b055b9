package composer.composition;

import composer.chord.Chord;
import composer.instrument.Instrument;
import composer.length.Length;
import composer.meter.Meter;
import composer.note.Note;
import composer.tempo.Tempo;
import composer.velocity.Velocity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

/**
 * 
 * 楽曲の木構造を表すクラスです。 root → 両端の小節とセクション → (セグメント) → フレーズ → 小節 → 半分 → 拍 →
 * 8分 → 16分の順に分割されます。
 */
public class Composition {
	/**
	 * Ticks of one beat (a quarter note).
	 */
	public static final int TICKS_PER_BEAT = 480;

	public Composition parent;
	public Composition source;

	public Meter meter;
	public Length length;
	public Tempo tempo;
	public Velocity velocity;
	public Chord chord;

	public List<Note> noteList = new ArrayList<>();
	public Instrument[] instrumentTrack = new Instrument[16];

	private List<Composition> children = new ArrayList<>();

	public void add(Composition composition) {
		composition.parent = this;
		children.add(composition);
	}

	public void add(int index, Composition composition) {
		composition.parent = this;
		children.add(index, composition);
	}

	public Composition get(int index) {
		return children.get(index);
	}

	public int size() {
		return children.size();
	}

	public boolean leaf() {
		return children.isEmpty();
	}

	/**
	 * Position in the parent; 0 for the root.
	 */
	public int index() {
		return parent == null ? 0 : parent.children.indexOf(this);
	}

	public Composition parent() {
		return parent;
	}

	public Composition source() {
		return source;
	}

	public Composition root() {
		Composition target = this;
		while (target.parent != null)
			target = target.parent;
		return target;
	}

	public int depth() {
		return parent == null ? 0 : parent.depth() + 1;
	}

	/**
	 * A new list each call, so callers may reorder it.
	 */
	public List<Composition> children() {
		return new ArrayList<>(children);
	}

	// ---------------------------------------------------------------- length and time

	/**
	 * Whole measures covered. Nodes without a length (root, sections, segments) sum their
	 * children; nodes below a measure cover 0.
	 */
	public int measureLength() {
		if (length != null)
			return length.measureLength >= 1 ? length.measureLength : 0;

		int ret = 0;
		for (Composition child : children)
			ret += child.measureLength();
		return ret;
	}

	public Length length() {
		if (length != null)
			return length;

		Length ret = new Length();
		ret.measureLength = measureLength();
		return ret;
	}

	/**
	 * Measures before this node starts; the top edge measure is measure 0.
	 */
	public int measureIndex() {
		return (int) start(Composition::measureLength);
	}

	public long tickLength() {
		if (!leaf()) {
			long ret = 0;
			for (Composition child : children)
				ret += child.tickLength();
			return ret;
		}

		if (length == null)
			return 0;
		if (length.measureLength >= 1)
			return (long) length.measureLength * numer() * TICKS_PER_BEAT;
		if (length.beatLength >= 1)
			return (long) length.beatLength * TICKS_PER_BEAT;
		if (length.tickDepth >= 0)
			return TICKS_PER_BEAT >> length.tickDepth;
		return 0;
	}

	public long tickTime() {
		return start(Composition::tickLength);
	}

	/**
	 * Sum of the given length over the earlier siblings of this node and of each node above it.
	 */
	private long start(ToLongFunction<Composition> length) {
		if (parent == null)
			return 0;

		long ret = parent.start(length);
		for (int i = 0, index = index(); i < index; i++)
			ret += length.applyAsLong(parent.get(i));
		return ret;
	}

	/**
	 * Numerator of the nearest meter up the tree, 4 if there is none.
	 */
	private int numer() {
		Composition metered = nearest(target -> target.meter != null);
		return metered == null ? 4 : metered.meter.numer;
	}

	// ---------------------------------------------------------------- neighbours in time

	public Composition next() {
		if (parent == null)
			return null;
		int index = index();
		if (index < parent.size() - 1)
			return parent.get(index + 1);
		return parent.next();
	}

	public Composition previous() {
		if (parent == null)
			return null;
		int index = index();
		if (index > 0)
			return parent.get(index - 1);
		return parent.previous();
	}

	/**
	 * Climbs while the node is its parent's last child.
	 */
	public Composition endPeriodComposition() {
		Composition target = this;
		while (target.parent != null && target.index() == target.parent.size() - 1)
			target = target.parent;
		return target;
	}

	// ---------------------------------------------------------------- inherited values

	public int instrumentNumber(int track) {
		Composition claimed = nearest(target -> target.instrumentTrack[track] != null);
		return claimed == null ? -1 : claimed.instrumentTrack[track].instrumentNumber;
	}

	public Chord chord() {
		Composition chorded = chordedComposition();
		return chorded == null ? null : chorded.chord;
	}

	public int velocity() {
		Composition target = nearest(composition -> composition.velocity != null);
		return target == null ? 0 : target.velocity.value;
	}

	/**
	 * The nearest node, this one first, going up, that passes the test.
	 */
	private Composition nearest(Predicate<Composition> test) {
		Composition target = this;
		while (target != null && !test.test(target))
			target = target.parent;
		return target;
	}

	// ---------------------------------------------------------------- chord spans

	/**
	 * Has a chord and its children have none.
	 */
	public boolean leafChord() {
		if (chord == null)
			return false;
		for (Composition child : children) {
			if (child.chord != null)
				return false;
		}
		return true;
	}

	public boolean insideChord() {
		Composition chorded = chordedComposition();
		return chorded != null && chorded.leafChord();
	}

	/**
	 * True when this node starts where the chord it sounds under starts.
	 */
	public boolean topChord() {
		Composition chorded = chordedComposition();
		if (chorded == null)
			return false;

		for (Composition target = this; target != chorded; target = target.parent) {
			if (target.index() != 0)
				return false;
		}
		return true;
	}

	private Composition chordedComposition() {
		return nearest(target -> target.chord != null);
	}

	public Composition nextChordComposition() {
		return after(target -> target.chord != null, false);
	}

	public Chord justBeforeChord() {
		Composition chorded = before(target -> target.chord != null);
		return chorded == null ? null : chorded.chord;
	}

	public Composition justAfterTempoComposition() {
		return after(target -> target.tempo != null, false);
	}

	public Composition justAfterVelocityComposition() {
		return after(target -> target.velocity != null, false);
	}

	/**
	 * From next(), down the first children, the first node that passes the test, or the deepest.
	 */
	private Composition after(Predicate<Composition> test, boolean deepest) {
		Composition ret = null;
		for (Composition target = next(); target != null; target = target.leaf() ? null : target.get(0)) {
			if (test.test(target)) {
				ret = target;
				if (!deepest)
					break;
			}
		}
		return ret;
	}

	/**
	 * From previous(), down the last children, the deepest node that passes the test.
	 */
	private Composition before(Predicate<Composition> test) {
		Composition ret = null;
		for (Composition target = previous(); target != null; target = target.leaf() ? null : target.get(target.size() - 1)) {
			if (test.test(target))
				ret = target;
		}
		return ret;
	}

	// ---------------------------------------------------------------- notes

	/**
	 * The first note with this id in list order; null for a null id.
	 */
	public Note note(Integer id) {
		if (id == null)
			return null;
		for (Note note : noteList) {
			if (note.id == id)
				return note;
		}
		return null;
	}

	public boolean containNote(Integer id) {
		return note(id) != null;
	}

	public void addNote(Note note) {
		noteList.add(note);
	}

	public void removeNote(Note note) {
		noteList.remove(note);
	}

	public Note unisonNote(Integer originID, Integer unisonGroupID) {
		for (Note note : noteList) {
			if (Objects.equals(note.originID, originID) && Objects.equals(note.unisonGroupID, unisonGroupID))
				return note;
		}
		return null;
	}

	public Composition nextNoteComposition(Integer id) {
		return after(target -> target.containNote(id), false);
	}

	public Composition justAfterNoteComposition(Integer id) {
		return after(target -> target.containNote(id), true);
	}

	public Composition justBeforeNoteComposition(Integer id) {
		return before(target -> target.containNote(id));
	}

	public Note justBeforeNote(Integer id) {
		Composition composition = justBeforeNoteComposition(id);
		return composition == null ? null : composition.note(id);
	}
}
