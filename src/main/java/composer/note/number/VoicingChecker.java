/*
 * Tests the distinct chord-tone pitches of a composition against doubling rules, but only for
 * natural-major chords that are not sus. check collects the sorted distinct pitches, maps each to
 * its role (first, third, fifth, seventh), fills the static fields, and applies the rule set for
 * two, three or four tones, with the lowest tone's role choosing which rules apply. The static
 * fields are overwritten on each call, so results rely on one call running at a time.
 */
package composer.note.number;

import composer.chord.Chord;
import composer.note.Note;
import composer.note.NoteHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoicingChecker {

    /**
     * Roles of the collected pitches, lowest first.
     */
    private static String[] voicing;
    private static boolean primary;
    private static boolean secondary;
    private static boolean deceptive;

    /**
     * Returns true (accepted) for other scales, sus chords, and fewer than two or more than four
     * distinct tones.
     */
    protected static boolean check(NoteHolder noteHolder) {
        if (!noteHolder.chord.scale.equals("naturalmajor")) return true;
        if (noteHolder.chord.sus) return true;
        List<Integer> numberList = numberList(noteHolder);
        if (numberList.size() <= 1 || numberList.size() > 4) return true;
        voicing = new String[numberList.size()];
        for (int index = 0; index < numberList.size(); index++) voicing[index] = pos(noteHolder.chord, numberList.get(index));
        // Modes 0, 3 and 4 count as primary, 1, 2 and 5 as secondary; any other mode is neither.
        primary = noteHolder.chord.mode == 0 || noteHolder.chord.mode == 3 || noteHolder.chord.mode == 4;
        secondary = noteHolder.chord.mode == 1 || noteHolder.chord.mode == 2 || noteHolder.chord.mode == 5;
        Chord beforeChord = noteHolder.composition.justBeforeChord();
        // Deceptive means the previous chord was mode 4 in the same key and the current chord is
        // mode 5.
        deceptive = beforeChord != null && beforeChord.mode == 4 && beforeChord.key == noteHolder.chord.key && noteHolder.chord.mode == 5;
        boolean success = true;
        if (voicing.length == 2) success = checkTwoVoicing();
        if (voicing.length == 3) success = checkThreeVoicing();
        if (voicing.length == 4) success = checkFourVoicing();
        return success;
    }

    private static boolean checkTwoVoicing() {
        // Two tones may not both be thirds.
        if (third(voicing[0]) && third(voicing[1])) return false;
        return true;
    }

    private static boolean checkThreeVoicing() {
        // With the root lowest, the upper two must include a third; outside the deceptive case
        // they may not both be thirds nor share a role.
        if (first(voicing[0])) {
            if (deceptive) {
                if (!third(voicing[1]) && !third(voicing[2])) return false;
            } else {
                if (!third(voicing[1]) && !third(voicing[2])) return false;
                if (third(voicing[1]) && third(voicing[2])) return false;
                if (voicing[1].equals(voicing[2])) return false;
            }
        }
        // A third in the bass of a primary chord may not be doubled above.
        if (third(voicing[0]) && primary) {
            if (third(voicing[1]) || third(voicing[2])) return false;
        }
        // With the fifth lowest, the upper tones may not repeat the fifth or share a role.
        if (fifth(voicing[0])) {
            if (fifth(voicing[1]) || fifth(voicing[2])) return false;
            if (voicing[1].equals(voicing[2])) return false;
        }
        return true;
    }

    private static boolean checkFourVoicing() {
        if (first(voicing[0])) {
            if (deceptive) {
                // In the deceptive case, any role shared by two upper tones rejects the voicing
                // unless that role is the third.
                if (voicing[1].equals(voicing[2]) && !third(voicing[1]) || voicing[2].equals(voicing[3]) && !third(voicing[2]) || voicing[3].equals(voicing[1]) && !third(voicing[3]))
                    return false;
            } else {
                if (!third(voicing[1]) && !third(voicing[2]) && !third(voicing[3])) return false;
                if (voicing[1].equals(voicing[2]) || voicing[2].equals(voicing[3]) || voicing[3].equals(voicing[1]))
                    return false;
            }
        }
        // Third lowest: primary chords need all three upper tones to be fifths, secondary chords
        // all three to be thirds.
        if (third(voicing[0])) {
            if (primary) {
                if (third(voicing[1]) || third(voicing[2]) || third(voicing[3])) return false;
                if (!fifth(voicing[1]) || !fifth(voicing[2]) || !fifth(voicing[3])) return false;
            }
            if (secondary) {
                if (!third(voicing[1]) || !third(voicing[2]) || !third(voicing[3])) return false;
            }
        }
        if (fifth(voicing[0])) {
            if (voicing[1].equals(voicing[2]) || voicing[2].equals(voicing[3]) || voicing[3].equals(voicing[1]))
                return false;
        }
        return true;
    }

    private static boolean first(String voicingUnit) {
        return voicingUnit.equals("first");
    }

    private static boolean third(String voicingUnit) {
        return voicingUnit.equals("third");
    }

    private static boolean fifth(String voicingUnit) {
        return voicingUnit.equals("fifth");
    }

    private static List<Integer> numberList(NoteHolder noteHolder) {
        List<Integer> result = new ArrayList<>(noteHolder.composition.noteList.size());
        for (Note note : noteHolder.composition.noteList) {
            // Drops repeated pitches, non-chord tones and notes whose originID is set.
            if (result.contains(note.number)) continue;
            if (pos(noteHolder.chord, note.number) == null) continue;
            if (note.originID != null) continue;
            result.add(note.number);
        }
        // Sorting ascending makes voicing[0] the lowest pitch.
        Collections.sort(result);
        return result;
    }

    /**
     * Roles are tested in the order first, third, fifth, seventh and the first match is returned;
     * null means no chord tone.
     */
    private static String pos(Chord chord, int number) {
        if (chord.contains(number, "first")) return "first";
        if (chord.contains(number, "third")) return "third";
        if (chord.contains(number, "fifth")) return "fifth";
        if (chord.contains(number, "seventh")) return "seventh";
        return null;
    }
}
