/*
 * Picks a pitch number for the note in a NoteHolder by trying strategies in a fixed order:
 * resolving an unresolved preceding note, repetition, anticipation, appoggiatura, a range-centred
 * pick when no left or right composition exists, and otherwise a pick ranked by the candidate's
 * position relative to its neighbours. Each strategy writes trial values straight into
 * noteHolder.note.number and judges them through Checker or Classifier, which read the holder, so
 * that field is shared scratch state and can hold a rejected value after a failed attempt. Random
 * draws against ParamManager probabilities drive the shuffling and decide whether the pitch is
 * then snapped to a chord root.
 */
package composer.note.number;

import composer.MapKey;
import composer.ParamManager;
import composer.SectionManager;
import composer.note.NoteHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import utility.SelectorUtil;

/**
 * 번호 선택기
 */
public class Selector {

    /**
     * Shared generator, used only when SelectorUtil.selectIndex returns -1 while ordering
     * priorities.
     */
    private static Random random = new Random();

    /**
     * The first three strategies fall through on false, but appoggiatura, root and branch return
     * their own result, so a failed appoggiatura never falls back to root or branch.
     */
    public static boolean select(NoteHolder noteHolder) {
        if (resolve(noteHolder)) return true;
        if (repeat(noteHolder)) return true;
        if (anticipation(noteHolder)) return true;
        if (noteHolder.note.appoggiatura) return appoggiatura(noteHolder);
        if (noteHolder.leftComposition == null && noteHolder.rightComposition == null) return root(noteHolder);
        return branch(noteHolder);
    }

    private static boolean resolve(NoteHolder noteHolder) {
        // Applies only after a note flagged unresolved; rightNote is then read without a null
        // test, so it must be present.
        if (noteHolder.leftNote == null || !noteHolder.leftNote.nonResolved) return false;
        // Direction is the sign of right minus left: left 60 and right 64 give +1, equal numbers
        // give 0.
        int direction = (int) Math.signum(noteHolder.rightNote.number - noteHolder.leftNote.number);
        noteHolder.note.number = noteHolder.chord.destination(noteHolder.leftNote.number, direction, "scale");
        return true;
    }

    private static boolean repeat(NoteHolder noteHolder) {
        // A null list means repetition does not apply and the next strategy is tried.
        List<Integer> repeatList = Repeater.repeat(noteHolder);
        if (repeatList == null) return false;
        for (int number : repeatList) {
            noteHolder.note.number = number;
            // Candidates are tried in list order and the first one Checker accepts is kept.
            if (Checker.check(noteHolder, true)) {
                if (shouldChordRootOnChordTop(noteHolder) || shouldRootEndNote(noteHolder)) moveRoot(noteHolder);
                return true;
            }
        }
        return false;
    }

    private static boolean anticipation(NoteHolder noteHolder) {
        if (!noteHolder.note.anticipation) return false;
        // Copies the following note's number with no check.
        noteHolder.note.number = noteHolder.rightNote.number;
        return true;
    }

    private static boolean appoggiatura(NoteHolder noteHolder) {
        if (!noteHolder.note.appoggiatura) return false;
        List<Integer> possibleDirectionList = new ArrayList<>(Arrays.asList(1, -1));
        // Shuffling tries the step above and below the following note in random order, so neither
        // side is favoured.
        Collections.shuffle(possibleDirectionList);
        for (int direction : possibleDirectionList) {
            noteHolder.note.number = noteHolder.chord.destination(noteHolder.rightNote.number, direction, "scale");
            if (Checker.check(noteHolder)) return true;
        }
        return false;
    }

    private static boolean root(NoteHolder noteHolder) {
        List<Integer> candidateSet = allCandidate(noteHolder, false);
        if (candidateSet == null || candidateSet.size() == 0) return false;
        // Root placement uses the instrument's whole range, not the narrower range allCandidate
        // used.
        int[] availableRange = Range.instrumentRange(noteHolder);
        if (availableRange == null) return false;
        double min = availableRange[0], max = availableRange[1];
        double relativePosition = ParamManager.melodyDblValue("Number/RootNumberRange/RelativePosition", noteHolder.id);
        int halfRange = ParamManager.melodyIntValue("Number/RootNumberRange/Range", noteHolder.id);
        // Centre of the target window: range 48..72, relativePosition 0.5 and halfRange 4 give
        // average 60 and window 56..64.
        int average = (int) ((max - min) * relativePosition + min);
        int minLimit = average - halfRange, maxLimit = average + halfRange;
        // Shuffling makes every candidate inside the window equally likely.
        Collections.shuffle(candidateSet);
        for (int candidate : candidateSet) {
            if (minLimit <= candidate && candidate <= maxLimit) {
                noteHolder.note.number = candidate;
                if (shouldChordRootOnChordTop(noteHolder)) moveRoot(noteHolder);
                return true;
            }
        }
        // When no candidate lies in the window, the first shuffled one is taken, so root succeeds
        // whenever any candidate exists.
        noteHolder.note.number = candidateSet.get(0);
        if (shouldChordRootOnChordTop(noteHolder)) moveRoot(noteHolder);
        return true;
    }

    private static boolean branch(NoteHolder noteHolder) {
        // Selects the length bucket (3–4 or 5 upward) whose Parallel, Inside and Outside weights
        // are read below.
        String lengthType = MapKey.lengthType(noteHolder.currentComposition(), new int[][]{{3, 4}, {5, Integer.MAX_VALUE}});
        // Scale tones are allowed with the probability configured for the composition's length
        // type; allCandidate can still switch this off.
        List<Integer> candidateSet = allCandidate(noteHolder, Math.random() < ParamManager.melodyDblValue("ChordAdjustment/Nonchord/" + noteHolder.currentComposition().length().lengthType(), noteHolder.id));
        if (candidateSet == null || candidateSet.size() == 0) return false;
        // Without both neighbours the positional classification cannot run, so a random candidate
        // is used.
        if (noteHolder.leftNote == null || noteHolder.rightNote == null) {
            Collections.shuffle(candidateSet);
            for (int candidate : candidateSet) {
                noteHolder.note.number = candidate;
                if (shouldChordRootOnChordTop(noteHolder) || shouldRootEndNote(noteHolder)) moveRoot(noteHolder);
                return true;
            }
            noteHolder.note.number = candidateSet.get(0);
            return true;
        }
        List<Integer> parallelSet = new ArrayList<>(candidateSet.size());
        List<Integer> insideSet = new ArrayList<>(candidateSet.size());
        List<Integer> outsideSet = new ArrayList<>(candidateSet.size());
        // Groups candidates by Classifier with parallel checked first, then inside, then outside;
        // a candidate matching none is dropped.
        posCandidate(noteHolder, candidateSet, parallelSet, insideSet, outsideSet);
        List<String> priorList = priorList(ParamManager.melodyDblValue("Number/Adjustment/" + lengthType + "/Parallel", noteHolder.id), ParamManager.melodyDblValue("Number/Adjustment/" + lengthType + "/Inside", noteHolder.id), ParamManager.melodyDblValue("Number/Adjustment/" + lengthType + "/Outside", noteHolder.id));
        List<Integer> sortedCandidateSet = sortCandidate(priorList, parallelSet, insideSet, outsideSet);
        // When a root is wanted, the first candidate in priority order that
        // Classifier.chordTopRoot accepts wins; otherwise the head of the priority order is used.
        if (shouldChordRootOnChordTop(noteHolder) || shouldRootEndNote(noteHolder)) {
            for (int candidate : sortedCandidateSet) {
                noteHolder.note.number = candidate;
                if (Classifier.chordTopRoot(noteHolder)) return true;
            }
        }
        noteHolder.note.number = sortedCandidateSet.get(0);
        return true;
    }

    private static boolean shouldChordRootOnChordTop(NoteHolder noteHolder) {
        // Only single-voice notes qualify, and only when the composition has a chord or its length
        // is a measure or measures; then it fires with the configured probability.
        if (noteHolder.upperNote != null || noteHolder.lowerNote != null) return false;
        if (noteHolder.composition.chord != null || noteHolder.composition.length().measures() || noteHolder.composition.length().measure())
            return Math.random() < ParamManager.melodyDblValue("ChordAdjustment/ScalePosition/ChordRootOnChordTop", noteHolder.id);
        return false;
    }

    private static boolean shouldRootEndNote(NoteHolder noteHolder) {
        if (noteHolder.upperNote != null || noteHolder.lowerNote != null) return false;
        // End notes use the MiddleSong probability; DIVIDE flow additionally needs an end section,
        // a composition inside its chord and no sounding end note to the right.
        if (noteHolder.note.end) {
            return Math.random() < ParamManager.melodyDblValue("ChordAdjustment/ScalePosition/ChordRootEnd/MiddleSong", noteHolder.id);
        } else if (noteHolder.flowType.equals("DIVIDE")) {
            if (!SectionManager.isEndSection(noteHolder.composition)) return false;
            if (!noteHolder.composition.insideChord()) return false;
            if (noteHolder.rightNote != null && noteHolder.rightNote.end && !noteHolder.rightNote.rest) return false;
            boolean isFinalSection = SectionManager.isFinalSection(noteHolder.composition);
            if ((isFinalSection && Math.random() < ParamManager.melodyDblValue("ChordAdjustment/ScalePosition/ChordRootEnd/FinalSong", noteHolder.id)) || (!isFinalSection && Math.random() < ParamManager.melodyDblValue("ChordAdjustment/ScalePosition/ChordRootEnd/MiddleSong", noteHolder.id))) return true;
        }
        return false;
    }

    private static void moveRoot(NoteHolder noteHolder) {
        // A note already on a chord root is left unchanged.
        if (noteHolder.chord.contains(noteHolder.note.number, "first")) return;
        int rootNumber = -1;
        // Distances run from 12 down to 0 and each hit overwrites, so the nearest root within an
        // octave wins and, at equal distance, the lower one checked second wins: from 64 with
        // roots 60 and 72, 72 is found at 8 and then replaced by 60 at 4.
        for (int difference = 12; difference >= 0; difference--) {
            if (noteHolder.chord.contains(noteHolder.note.number + difference, "first")) rootNumber = noteHolder.note.number + difference;
            if (noteHolder.chord.contains(noteHolder.note.number - difference, "first")) rootNumber = noteHolder.note.number - difference;
        }
        // No root within 12 semitones leaves the number as it was.
        if (rootNumber == -1) return;
        noteHolder.note.number = rootNumber;
    }

    private static List<Integer> allCandidate(NoteHolder noteHolder, boolean includeTension) {
        // Bounds come as [low, high]; null aborts selection.
        int[] availableRange = Range.examine(noteHolder);
        if (availableRange == null) return null;
        boolean inSameComposition = noteHolder.currentComposition().insideChord();
        // Tension tones are only offered inside the chord and when both neighbours exist.
        if (!inSameComposition) {
            includeTension = false;
        }
        if (noteHolder.leftNote == null || noteHolder.rightNote == null) {
            includeTension = false;
        }
        List<Integer> result;
        // "scale" collects scale tones, "consist" only chord tones, between the bounds.
        if (includeTension) result = noteHolder.chord.collect(availableRange[0], availableRange[1], "scale");
        else result = noteHolder.chord.collect(availableRange[0], availableRange[1], "consist");
        String candidateStr = "";
        for (int number : result) {
            candidateStr = candidateStr + number + ",";
        }
        // Walking backwards lets remove(i) drop rejects without shifting unvisited entries; each
        // number is written into the holder because Checker reads it from there.
        for (int i = result.size() - 1; i >= 0; i--) {
            noteHolder.note.number = result.get(i);
            if (!Checker.check(noteHolder)) {
                result.remove(i);
            }
        }
        if (result.size() == 0) {
            if (noteHolder.upperNote == null && noteHolder.lowerNote == null) {
            }
        }
        return result;
    }

    /**
     * Orders the three position groups by repeatedly drawing an index from the remaining weights,
     * so each name appears exactly once.
     */
    private static List<String> priorList(double parallel, double inside, double outside) {
        List<Double> pList = new ArrayList<>();
        pList.add(parallel);
        pList.add(inside);
        pList.add(outside);
        List<String> nameList = new ArrayList<>(3);
        nameList.add("Parallel");
        nameList.add("Inside");
        nameList.add("Outside");
        List<String> resultList = new ArrayList<>(3);
        while (true) {
            if (pList.size() == 0) break;
            int index = SelectorUtil.selectIndex(pList);
            // With no index from the weights, a uniform pick among the remaining entries keeps the
            // loop finishing.
            if (index == -1) index = random.nextInt(pList.size());
            resultList.add(nameList.get(index));
            // Removing from both lists at the same index keeps names aligned with their weights.
            pList.remove(index);
            nameList.remove(index);
        }
        return resultList;
    }

    private static void posCandidate(NoteHolder noteHolder, List<Integer> candidateSet, List<Integer> parallelSet, List<Integer> insideSet, List<Integer> outsideSet) {
        for (int candidate : candidateSet) {
            noteHolder.note.number = candidate;
            if (Classifier.parallel(noteHolder)) parallelSet.add(candidate);
            else if (Classifier.inside(noteHolder)) insideSet.add(candidate);
            else if (Classifier.outside(noteHolder)) outsideSet.add(candidate);
        }
        // Shuffling within each group randomises the choice among equally ranked candidates.
        Collections.shuffle(parallelSet);
        Collections.shuffle(insideSet);
        Collections.shuffle(outsideSet);
    }

    /**
     * Concatenates the groups in priority order; names other than the three known ones add
     * nothing.
     */
    private static List<Integer> sortCandidate(List<String> priorList, List<Integer> parallelSet, List<Integer> insideSet, List<Integer> outsideSet) {
        List<Integer> result = new ArrayList<>(parallelSet.size() + insideSet.size() + outsideSet.size());
        for (String prior : priorList) {
            if (prior.equals("Parallel")) result.addAll(parallelSet);
            else if (prior.equals("Inside")) result.addAll(insideSet);
            else if (prior.equals("Outside")) result.addAll(outsideSet);
        }
        return result;
    }
}
