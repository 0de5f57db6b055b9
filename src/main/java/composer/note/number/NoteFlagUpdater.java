/*
 * Adjusts note flags after a pitch is set. It marks unresolved step-and-skip figures around
 * non-chord tones and clears appoggiatura or anticipation flags that the pitches no longer
 * support.
 */
package composer.note.number;

import composer.note.NoteHolder;

public class NoteFlagUpdater {

    /**
     * チェックした結果をフラグに反映する。
     */
    public static void update(NoteHolder noteHolder) {

        // 非和音の音を校正する
        if (!noteHolder.chord.contains(noteHolder.note.number, "consist") && !noteHolder.note.appoggiatura) {
            // Without both neighbours the figure cannot be read, and the whole update stops here,
            // including the later flag checks.
            if (noteHolder.leftNote == null || noteHolder.rightNote == null) return;

            int leftInterval = noteHolder.chord.interval(noteHolder.leftNote.number, noteHolder.note.number, "scale");
            int rightInterval = noteHolder.chord.interval(noteHolder.rightNote.number, noteHolder.note.number, "scale") * -1;

            int[][] pairs = {{1, 2}, {2, 1}, {-1, -2}, {-2, -1}};
            for (int[] pair : pairs) {
                if (pair[0] == leftInterval && pair[1] == rightInterval) {
                    // 左側の音程が2のときは左の音にフラグを立てる
                    if (Math.abs(pair[0]) == 2) {
                        // When the approach is the two-step side, the flag goes on this voice's
                        // note in the left composition's first element instead of on the current
                        // note.
                        noteHolder.leftComposition.get(0).note(noteHolder.id).nonResolved = true;
                    } else {
                        noteHolder.note.nonResolved = true;
                    }
                    break;
                }
            }
        }

        // 装飾音扱いしている音が間違っているなら、その音をコンソナンスへ戻す。
        if (noteHolder.note.appoggiatura) {
            // The appoggiatura flag survives only if the right note is exactly one scale step
            // away.
            if (Math.abs(noteHolder.chord.interval(noteHolder.rightNote.number.intValue(), noteHolder.note.number.intValue(), "scale")) != 1) {
                noteHolder.note.appoggiatura = false;
            }
        }

        // アンティシペーションのつもりが、次の音と音高が違っているなら、その音をコンソナンスへ戻す。
        if (noteHolder.note.anticipation) {
            if (noteHolder.note.number != noteHolder.rightNote.number) {
                noteHolder.note.anticipation = false;
            }
        }

    }

}
