/*
 * Decides whether a candidate pitch for a sub-melody note is acceptable by running a chain of
 * tests on the NoteHolder: non-chord treatment, voicing, counterpoint against one other voice and,
 * optionally, the allowed range. The first failing test ends the chain with false, so later tests
 * only see notes that passed the earlier ones.
 */
package composer.note.number;

import composer.note.NoteHolder;

/**
 * SubMelodyを作ろうとしているときに、調性的に問題ないかどうか判別するクラス。
 *
 */
class Checker {

    protected static boolean check(NoteHolder noteHolder) {
        // The short form leaves the range test off.
        return check(noteHolder, false);
    }

    protected static boolean check(NoteHolder noteHolder, boolean checkRange) {
        if (!checkNonchord(noteHolder)) return false;
        if (!checkVoicing(noteHolder)) return false;
        if (!checkCounter(noteHolder)) return false;
        if (checkRange) {
            if (!checkRange(noteHolder)) return false;
        }
        return true;
    }

    private static boolean checkVoicing(NoteHolder noteHolder) {
        return VoicingChecker.check(noteHolder);
    }

    /**
     * 対位法的にイケているかどうか判別する。
     */
    private static boolean checkCounter(NoteHolder noteHolder) {
        // With no neighbouring voice, or with voices on both sides, the counterpoint test is not
        // applied and the note passes.
        if (noteHolder.upperNote == null && noteHolder.lowerNote == null) {
            return true;
        }
        if (noteHolder.upperNote != null && noteHolder.lowerNote != null) {
            return true;
        }
        return CounterChecker.check(noteHolder);
    }

    /**
     * 不協和音がイケているかどうか判別する。
     */
    protected static boolean checkNonchord(NoteHolder noteHolder) {

        // A chord tone passes at once. The rest of the method handles non-chord tones, which need
        // a right neighbour that is a tone of the right chord.
        if (noteHolder.chord.contains(noteHolder.note.number, "consist")) {
            return true;
        }

        // 後の音が和音に含まれている場合のみ許す。
        if (noteHolder.rightNote != null && noteHolder.rightChord.contains(noteHolder.rightNote.number, "consist")) {

            // 前が無い場合：
            // 装飾音扱いとする
            if (noteHolder.leftNote == null) {
                // Without a left note, the result is simply the note's appoggiatura flag.
                return noteHolder.note.appoggiatura;
            }

            // 表拍・オンからのみのアプローチが許される
            if (!noteHolder.currentComposition().insideChord()) return false;

            // rightInterval is negated so that the pair can be matched against the table below,
            // which must contain the exact pair (leftInterval, rightInterval); for example 1 and 2
            // matches {1, 2}.
            int leftInterval = noteHolder.chord.interval(noteHolder.leftNote.number, noteHolder.note.number, "scale");
            int rightInterval = noteHolder.chord.interval(noteHolder.rightNote.number, noteHolder.note.number, "scale") * -1;

            int[][] pairs = {{1, 1}, {-1, -1}, {1, 2}, {2, 1}, {-1, -2}, {-2, -1}, {2, -1}, {-2, 1}};
            // After a left segment of eighth length, only the two single-step pairs are allowed.
            if (noteHolder.leftComposition.length().lengthType().equals("Eighth")) {
                pairs = new int[][]{{1, 1}, {-1, -1}};
            }
            for (int[] pair : pairs) {
                if (pair[0] == leftInterval && pair[1] == rightInterval) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * 音域内に収まっているかどうか判別する。
     */
    private static boolean checkRange(NoteHolder noteHolder) {
        // A null range, meaning no instrument or an empty intersection, fails the note; otherwise
        // both bounds are inclusive.
        int[] range = Range.examine(noteHolder);
        if (range == null) return false;
        return range[0] <= noteHolder.note.number && noteHolder.note.number <= range[1];
    }

}
