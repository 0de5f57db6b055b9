/*
 * Checks a note against one neighbouring voice for forbidden parallel and hidden motion. The
 * holder's notes are split into four two-voice moves. Each move is tested for parallel motion
 * first and for hidden motion second, and any failing move rejects the note.
 */
package composer.note.number;

import composer.chord.Chord;
import composer.note.Note;
import composer.note.NoteHolder;

class CounterChecker {

    /**
     * 音同士が平行・対等になるかどうかをチェックする。
     */
    protected static boolean check(NoteHolder noteHolder) {
        // Each call passes the upper voice before the lower, and the first time before the second.
        // These two calls take the moves arriving from the left, with the note first as the lower
        // voice and then as the upper.
        if (!check(noteHolder.leftUpperNote, noteHolder.leftNote, noteHolder.upperNote, noteHolder.note, noteHolder.leftChord, noteHolder.chord)) {
            return false;
        }

        if (!check(noteHolder.leftNote, noteHolder.leftLowerNote, noteHolder.note, noteHolder.lowerNote, noteHolder.leftChord, noteHolder.chord)) {
            return false;
        }

        // The same two pairings for the moves from this note to its right neighbours, judged with
        // the current chord and the right chord.
        if (!check(noteHolder.upperNote, noteHolder.note, noteHolder.rightUpperNote, noteHolder.rightNote, noteHolder.chord, noteHolder.rightChord)) {
            return false;
        }

        if (!check(noteHolder.note, noteHolder.lowerNote, noteHolder.rightNote, noteHolder.rightLowerNote, noteHolder.chord, noteHolder.rightChord)) {
            return false;
        }

        return true;
    }

    private static boolean check(Note n1, Note n2, Note n3, Note n4, Chord chord1, Chord chord2) {

        // 音の存在確認をする。
        if (n1 == null || n2 == null || n3 == null || n4 == null) {
            // A move with any missing note cannot be judged and passes.
            return true;
        }

        // ダイアトニックでなければ、チェックをスルーする。
        if (!chord2.scale.equals("naturalmajor")) {
            return true;
        }

        // インターバルを計算する。
        int abs1 = Math.abs(chord1.interval(n2.number.intValue(), n1.number.intValue(), "scale"));
        int abs2 = Math.abs(chord2.interval(n4.number.intValue(), n3.number.intValue(), "scale"));
        int n1n3 = chord2.interval(n1.number, n3.number, "scale");
        int n2n4 = chord2.interval(n2.number, n4.number, "scale");

        // 平行進行ならば、falseを返す。
        if (!checkParallel(n1.number, n2.number, n3.number, n4.number, abs1, abs2, n1n3, n2n4, chord1, chord2)) return false;

        // 隠伏進行ならば、falseを返す。
        if (!checkHidden(n1.number, n2.number, n3.number, n4.number, abs1, abs2, n1n3, n2n4, chord1, chord2)) return false;

        return true;
    }

    private static boolean checkParallel(int n1, int n2, int n3, int n4, int abs1, int abs2, int n1n3, int n2n4, Chord chord1, Chord chord2) {

        // 同方向に進行していなければOK
        if (n1n3 * n2n4 <= 0) {
            return true;
        }

        // 進行前後の音程が異なれば問題なし。
        if (abs1 != abs2) {
            return true;
        }

        // 完全1度・5度の平行は不可
        if (abs1 % 7 == 0 || abs1 % 7 == 4) {
            return false;
        }

        return true;
    }

    private static boolean checkHidden(int n1, int n2, int n3, int n4, int abs1, int abs2, int n1n3, int n2n4, Chord chord1, Chord chord2) {

        // 同方向に進行していなければOK
        if (n1n3 * n2n4 <= 0) {
            return true;
        }

        // 進行前後の音程が等しければ平行進行として判定済み。
        if (abs1 == abs2) return true;

        // 上声が順次進行以外で完全音程へ進む隠伏進行は不可
        if ((abs2 % 7 == 0 || abs2 % 7 == 4)
                && Math.abs(n1n3) != 1) {
            // For example, an upper voice leaping 3 steps into a vertical interval of 4 fails
            // here, while a move of exactly 1 step into the same interval passes.
            return false;
        }

        return true;
    }

}
