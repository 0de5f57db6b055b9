/*
 * Computes the inclusive pitch window a note may take. Between two voices the window lies strictly
 * between them. Otherwise it is the intersection of three windows: the instrument's range, a
 * window set by the single neighbouring voice, and a window around the horizontal neighbours. Null
 * stands for no usable range.
 */
package composer.note.number;

import composer.MapKey;
import composer.ParamManager;
import composer.instrument.InstrumentRange;
import composer.note.NoteHolder;

class Range {

    protected static int[] examine(NoteHolder noteHolder) {
        if (noteHolder.upperNote != null
                && noteHolder.lowerNote != null) {
            // For example, lower 60 and upper 67 give the window 61 to 66.
            return new int[]{noteHolder.lowerNote.number + 1, noteHolder.upperNote.number - 1};
        }
        // Intersection of the three ranges; null if it is empty or the instrument has none.
        return commonRange(instrumentRange(noteHolder), verticalRange(noteHolder), horizontalRange(noteHolder));
    }

    // ここから各種チェック項目
    // ＞音域制限、和音制限（サブメロディの場合）
    // 楽器の音域
    protected static int[] instrumentRange(NoteHolder noteHolder) {
        int instrumentNumber = noteHolder.composition.instrumentNumber(noteHolder.note.track);
        // With no instrument on the track the context is printed, and there is no range.
        if (instrumentNumber == -1) {
            System.out.println("holder.note.track=" + noteHolder.note.track);
            System.out.println("time=" + noteHolder.composition.tickTime());
            System.out.println("length=" + noteHolder.composition.tickLength());
            System.out.println("currentTime=" + noteHolder.currentComposition().tickTime());
            System.out.println("currentLength=" + noteHolder.currentComposition().tickLength());
            return null;
        }
        // The instrument index selects a row of InstrumentRange.range as the bounds.
        return InstrumentRange.range[instrumentNumber];
    }

    // ＞対位法チェック（サブメロディの場合）
    private static int[] verticalRange(NoteHolder noteHolder) {
        // The distance limit caps how far the note may sit from a single neighbouring voice; with
        // a lower voice at 60 and a limit of 12, the window is 61 to 72.
        int distance = ParamManager.melodyIntValue("Counter/DistanceLimit", noteHolder.id);
        if (noteHolder.lowerNote != null && noteHolder.upperNote != null) {
            return new int[]{noteHolder.lowerNote.number + 1, noteHolder.lowerNote.number - 1};
        } else if (noteHolder.lowerNote != null) {
            return new int[]{noteHolder.lowerNote.number + 1, noteHolder.lowerNote.number + distance};
        } else if (noteHolder.upperNote != null) {
            return new int[]{noteHolder.upperNote.number - distance, noteHolder.upperNote.number - 1};
        } else {
            // Full int bounds leave the intersection unaffected when there is no neighbouring
            // voice.
            return new int[]{Integer.MIN_VALUE, Integer.MAX_VALUE};
        }
    }

    private static int[] horizontalRange(NoteHolder noteHolder) {
        int[][] interval = {{3, 4}, {5, Integer.MAX_VALUE}};
        // The key suffix comes from classifying the current composition's length against the two
        // bands. The limit is halved and truncated, so a limit of 7 gives a half-width of 3.
        int halfWidth = (int) (ParamManager.melodyIntValue("Number/HeightLimit/"
                + MapKey.lengthType(noteHolder.currentComposition(), interval), noteHolder.note.id) / 2.0);
        if (noteHolder.leftNote != null && noteHolder.rightNote != null) {
            // With neighbours 60 and 65 the centre is 62.5, truncated to 62, so a half-width of 3
            // gives 59 to 65.
            int center = (int) ((noteHolder.leftNote.number + noteHolder.rightNote.number) / 2.0);
            return new int[]{center - halfWidth, center + halfWidth};
        } else if (noteHolder.leftNote == null && noteHolder.rightNote == null) {
            return new int[]{Integer.MIN_VALUE, Integer.MAX_VALUE};
        } else {
            int number = (noteHolder.leftNote != null) ? noteHolder.leftNote.number : noteHolder.rightNote.number;
            return new int[]{number - halfWidth, number + halfWidth};
        }
    }

    /**
     * For example, [40, 80], [61, 72] and [59, 65] intersect to [61, 65]; if the lower bound ends
     * up above the upper bound, the result is null.
     */
    private static int[] commonRange(int[] range1, int[] range2, int[] range3) {
        // A null instrument range makes the whole result null.
        if (range1 == null) return null;
        int lowerNumber = Math.max(Math.max(range1[0], range2[0]), range3[0]);
        int upperNumber = Math.min(Math.min(range1[1], range2[1]), range3[1]);
        if (lowerNumber > upperNumber) {
            return null;
        } else {
            return new int[]{lowerNumber, upperNumber};
        }
    }

}
