/*
 * Answers yes/no questions about a note's position relative to its chord, its horizontal
 * neighbours and a single neighbouring voice, all read from the NoteHolder. Each method is a pure
 * test that changes nothing.
 */
package composer.note.number;

import composer.note.NoteHolder;

/**
 * 音が平行・対等・反進行・経過なのかを示す。
 *
 */
class Classifier {

    /**
     * 非和声的な音ならばtrue, そうでないならfalse.
     */
    protected static boolean nonchord(NoteHolder noteHolder) {
        // Uses the chord of the holder's composition, not holder.chord.
        return !noteHolder.composition.chord().contains(noteHolder.note.number, "consist");
    }

    /**
     * 現在の音の前後どちらかと同じ音ならば、trueを返す。
     */
    protected static boolean parallel(NoteHolder noteHolder) {
        // Only neighbours that exist are compared; with neither present the note is not parallel.
        return (noteHolder.leftNote != null && noteHolder.note.number == noteHolder.leftNote.number)
                || (noteHolder.rightNote != null && noteHolder.note.number == noteHolder.rightNote.number);
    }

    /**
     * 前後の音に挟まれた位置にある音ならば、trueを返す。
     */
    protected static boolean inside(NoteHolder noteHolder) {
        if (noteHolder.leftNote == null || noteHolder.rightNote == null) {
            return false;
        }
        int min = Math.min(noteHolder.leftNote.number, noteHolder.rightNote.number);
        int max = Math.max(noteHolder.leftNote.number, noteHolder.rightNote.number);
        // Both bounds are strict, so a note equal to either neighbour is not inside; for
        // neighbours 60 and 64, only 61 to 63 qualify.
        return (min < noteHolder.note.number && noteHolder.note.number < max);
    }

    /**
     * 前後の音には含まれない位置にある音ならば、trueを返す。
     */
    protected static boolean outside(NoteHolder noteHolder) {
        // Outside means a right neighbour exists and the note neither repeats a neighbour nor lies
        // strictly between them; without a left note, any pitch different from the right note
        // counts.
        if (parallel(noteHolder)) {
            return false;
        }
        if (inside(noteHolder)) {
            return false;
        }
        if (noteHolder.rightNote == null) {
            return false;
        }
        if (noteHolder.note.number == noteHolder.rightNote.number) {
            return false;
        }
        return true;
    }

    /**
     * トップにある音（温存されるべき音）ならば、trueを返す。
     */
    protected static boolean chordTopRoot(NoteHolder noteHolder) {
        // Requires both the composition's topChord flag and the pitch passing the chord's "first"
        // membership test.
        if (noteHolder.composition.topChord() && noteHolder.composition.chord().contains(noteHolder.note.number, "first")) {
            return true;
        }
        return false;
    }

    /**
     * 終端にあるルートならば、trueを返す。
     */
    protected static boolean endRoot(NoteHolder noteHolder) {
        // The same membership test as chordTopRoot, but gated by the note's end flag instead of
        // the composition's flag.
        return (noteHolder.note.end && noteHolder.composition.chord().contains(noteHolder.note.number, "first")) ? true : false;
    }

    /**
     * 対位法上、ある程度密な状態かどうかを返す。
     */
    protected static boolean closedCounter(NoteHolder noteHolder) {
        // Only the case of exactly one neighbouring voice is measured; none or both gives false.
        if (noteHolder.upperNote == null && noteHolder.lowerNote == null) return false;
        if (noteHolder.upperNote != null && noteHolder.lowerNote != null) return false;
        int distance = 0;
        if (noteHolder.upperNote != null) {
            distance = noteHolder.upperNote.number - noteHolder.note.number;
        } else {
            distance = noteHolder.note.number - noteHolder.lowerNote.number;
        }

        int degree = 12;
        // An absolute distance of at most 12 in note number counts as close, so an upper voice at
        // 72 over 60 is close and one at 73 is not.
        return (Math.abs(distance) <= degree) ? true : false;
    }

}
