/*
 * Proposes candidate pitches that reuse an existing pattern: the relation the source passage had
 * to a neighbouring voice, the motion of the current neighbouring voice, or the source's move
 * between adjacent notes. Each strategy measures an Axis with examineAxis on one chord and maps it
 * from a base pitch with the current chord's destination, producing a list of pitch numbers.
 * repeat returns the first non-null list in a fixed priority, or null when none applies.
 */
package composer.note.number;

import composer.ParamManager;
import composer.chord.data.Axis;
import composer.note.Note;
import composer.note.NoteHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 前のパターンに戻りたいときは、ここをチェックする。
 *
 */
class Repeater {

    /**
     * All three lists are built before any is chosen, so the random draw in repeatCantus and the
     * pitch written by repeatSource take place even when an earlier list wins.
     */
    protected static List<Integer> repeat(NoteHolder noteHolder) {
        List<Integer> rootList = repeatRoot(noteHolder);
        List<Integer> cantusList = repeatCantus(noteHolder);
        List<Integer> sourceList = repeatSource(noteHolder);
        if (rootList != null) {
            return rootList;
        }
        if (cantusList != null) {
            return cantusList;
        }
        if (sourceList != null) {
            return sourceList;
        }
        return null;
    }

    private static List<Integer> repeatRoot(NoteHolder noteHolder) {
        // This strategy applies only to a note with no horizontal neighbours. In that case it
        // always returns a list, which is empty when there is no source note, and repeat takes
        // that list over the other strategies.
        if (noteHolder.leftNote != null || noteHolder.rightNote != null) {
            return null;
        }
        int baseNumber = 0;
        List<Axis> axisList = new ArrayList<>();
        // With a neighbouring voice present, the source's vertical relation between that voice and
        // the note is reapplied from the voice's current pitch; the upper voice is tried before
        // the lower.
        if (noteHolder.upperNote != null && noteHolder.sourceUpperNote != null && noteHolder.sourceNote != null) {
            baseNumber = noteHolder.upperNote.number;
            axisList.add(noteHolder.sourceChord.examineAxis(noteHolder.sourceUpperNote.number.intValue(), noteHolder.sourceNote.number.intValue()));
        } else if (noteHolder.lowerNote != null && noteHolder.sourceLowerNote != null && noteHolder.sourceNote != null) {
            baseNumber = noteHolder.lowerNote.number;
            axisList.add(noteHolder.sourceChord.examineAxis(noteHolder.sourceLowerNote.number.intValue(), noteHolder.sourceNote.number.intValue()));
        } else if (noteHolder.sourceNote != null) {
            baseNumber = noteHolder.sourceNote.number;
            List<Axis> vertical = new ArrayList<>();
            vertical.add(new Axis(0, 0, 0));
            List<Axis> step = new ArrayList<>();
            step.add(new Axis(1, 0, 0));
            step.add(new Axis(-1, 0, 0));
            Collections.shuffle(step);
            List<Axis> skip = new ArrayList<>();
            skip.add(new Axis(2, 0, 0));
            skip.add(new Axis(-2, 0, 0));
            Collections.shuffle(skip);
            axisList.addAll(vertical);
            axisList.addAll(step);
            axisList.addAll(skip);
        }

        List<Integer> holderList = new ArrayList<>(axisList.size());
        for (Axis axis : axisList) {
            holderList.add(noteHolder.chord.destination(baseNumber, axis));
        }
        return holderList;
    }

    private static List<Integer> repeatCantus(NoteHolder noteHolder) {
        // Only a single neighbouring voice triggers this strategy; none or both returns null.
        if (noteHolder.upperNote == null && noteHolder.lowerNote == null) {
            return null;
        }
        if (noteHolder.upperNote != null && noteHolder.lowerNote != null) {
            return null;
        }

        // フラグが等しい場合のみ繰り返す
        if (!equalFlag(noteHolder.upperNote, noteHolder.note)) return null;
        if (!equalFlag(noteHolder.lowerNote, noteHolder.note)) return null;

        double prob = ParamManager.melodyDblValue("Counter/Repetition/VerticalLooking", noteHolder.id);
        // The pattern is repeated with this probability; for example, 0.3 proceeds about 30% of
        // the time.
        if (Math.random() >= prob) {
            return null;
        }

        int baseNumber = 0;
        List<Axis> axisList = new ArrayList<>();
        // The other voice's motion, from its left or right note to its current note, is measured
        // in the current chord and applied from this note's neighbour on that side. The groups are
        // tried in this order: left with the upper voice, left with the lower voice, right with
        // the upper voice, right with the lower voice.
        if (noteHolder.leftNote != null && noteHolder.leftUpperNote != null && noteHolder.upperNote != null) {
            baseNumber = noteHolder.leftNote.number;
            axisList.add(noteHolder.chord.examineAxis(noteHolder.leftUpperNote.number.intValue(), noteHolder.upperNote.number.intValue()));
        } else if (noteHolder.leftNote != null && noteHolder.leftLowerNote != null && noteHolder.lowerNote != null) {
            baseNumber = noteHolder.leftNote.number;
            axisList.add(noteHolder.chord.examineAxis(noteHolder.leftLowerNote.number.intValue(), noteHolder.lowerNote.number.intValue()));
        } else if (noteHolder.rightNote != null && noteHolder.rightUpperNote != null && noteHolder.upperNote != null) {
            baseNumber = noteHolder.rightNote.number;
            axisList.add(noteHolder.chord.examineAxis(noteHolder.rightUpperNote.number.intValue(), noteHolder.upperNote.number.intValue()));
        } else if (noteHolder.rightNote != null && noteHolder.rightLowerNote != null && noteHolder.lowerNote != null) {
            baseNumber = noteHolder.rightNote.number;
            axisList.add(noteHolder.chord.examineAxis(noteHolder.rightLowerNote.number.intValue(), noteHolder.lowerNote.number.intValue()));
        }
        // No group is complete: repetition does not apply here, so repeat() goes on to the source.
        if (axisList.isEmpty()) return null;

        List<Integer> holderList = new ArrayList<>(axisList.size());
        for (Axis axis : axisList) {
            holderList.add(noteHolder.chord.destination(baseNumber, axis));
        }
        return holderList;
    }

    private static List<Integer> repeatSource(NoteHolder noteHolder) {
        // A missing source note passes this test, but then no branch below matches and an empty
        // list is returned, which repeat still accepts.
        if (!equalFlag(noteHolder.sourceNote, noteHolder.note)) return null;

        int baseNumber = 0;
        List<Axis> axisList = new ArrayList<>();
        // The source's move from its left or right note to the source note is measured in the
        // source chord and reapplied from the current neighbour on the same side; the left side is
        // tried first.
        if (noteHolder.leftNote != null && noteHolder.sourceLeftNote != null && noteHolder.sourceNote != null) {
            baseNumber = noteHolder.leftNote.number;
            axisList.add(noteHolder.sourceChord.examineAxis(noteHolder.sourceLeftNote.number.intValue(), noteHolder.sourceNote.number.intValue()));
        } else if (noteHolder.rightNote != null && noteHolder.sourceRightNote != null && noteHolder.sourceNote != null) {
            baseNumber = noteHolder.rightNote.number;
            axisList.add(noteHolder.sourceChord.examineAxis(noteHolder.sourceRightNote.number.intValue(), noteHolder.sourceNote.number.intValue()));
        }

        List<Integer> holderList = new ArrayList<>(axisList.size());
        for (Axis axis : axisList) {
            // Each candidate is also written into the note's number, so after the call the note
            // already holds the candidate pitch.
            noteHolder.note.number = noteHolder.chord.destination(baseNumber, axis);
            holderList.add(noteHolder.note.number);
        }
        return holderList;
    }

    private static boolean equalFlag(Note note1, Note note2) {
        if (note1 == null || note2 == null) return true;
        if (note1.appoggiatura != note2.appoggiatura) return false;
        if (note1.anticipation != note2.anticipation) return false;
        if (note1.rest != note2.rest) return false;
        if (note1.suspension != note2.suspension) return false;
        return true;
    }

}
