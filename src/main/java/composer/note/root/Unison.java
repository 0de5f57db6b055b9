/*
 * Creates a root note that doubles an origin note, shifted by whole octaves, and appends it to the
 * composition's note list. create takes the IDs and octave from the upper neighbour or from the
 * upper source note. It chooses an instrument from matching neighbour instruments, from a random
 * alignment rule or from shuffled candidates, and uses decideOctave to fit an octave when none is
 * inherited. writeUnisonNote sets the final fields of every note written.
 */
package composer.note.root;

import composer.IDManager;
import composer.InstrumentManager;
import composer.ParamManager;
import composer.composition.Composition;
import composer.instrument.InstrumentRange;
import composer.note.Note;
import composer.note.TrackSelector;
import composer.note.VelocityDecider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Unison {
    /**
     * ユニゾン音符を生成する際に呼びだされるメソッドです。
     * 使用可能な楽器の中からランダムにinstrumentとtrackが選択され、対応するnoteListへと追加されます。
     * @param composition
     * @param upper
     * @param upperSource
     * @param origin
     * @param lower
     * @param lowerSource
     */
    public static void create(Composition composition, Note upper, Note upperSource, Note origin, Note lower, Note lowerSource){
        Note note = new Note();
        note.root = true;
        // An upper note supplies the unison group and a fresh ID. An upper source note supplies
        // both its group and its own ID. Otherwise a new group and a new ID are drawn.
        if(upper != null){
            note.unisonGroupID = upper.unisonGroupID;
            note.id = IDManager.nextID();
        }else if(upperSource != null){
            note.unisonGroupID = upperSource.unisonGroupID;
            note.id = upperSource.id;
        }else{
            note.unisonGroupID = IDManager.nextUnisonGroupID();
            note.id = IDManager.nextID();
        }
        IDManager.put(note.id, null, null);
        note.originID = origin.id;
        note.melodyType = origin.melodyType;
        // The value -1 marks an absent note. Source notes are looked up in the source
        // composition's tracks, the others in this composition's tracks.
        int upperInstrument = (upper != null) ? composition.instrumentNumber(upper.track) : -1;
        int upperSourceInstrument = (upperSource != null) ? composition.source().instrumentNumber(upperSource.track) : -1;
        int originInstrument = composition.instrumentNumber(origin.track);
        int lowerInstrument = (lower != null) ? composition.instrumentNumber(lower.track) : -1;
        int lowerSourceInstrument = (lowerSource != null) ? composition.source().instrumentNumber(lowerSource.track) : -1;
        Integer octave = null;
        Integer instrument = null;
        if(upper != null){
            octave = upper.octave;
        }else if(upperSource != null){
            octave = upperSource.octave;
        }
        // When two neighbours already share an instrument, the note takes the remaining one of
        // origin and upper. The last two branches are random, and the first of them applies only
        // when there is neither a lower note nor a lower source note. If no branch applies,
        // instrument stays null.
        if(upperInstrument != -1 && upperInstrument == lowerInstrument){
            instrument = originInstrument;
        }else if(originInstrument != -1 && originInstrument == lowerInstrument){
            instrument = upperInstrument;
        }else if(upperSourceInstrument != -1 && upperSourceInstrument == lowerSourceInstrument){
            instrument = originInstrument;
        }else if(lowerSource == null && lower == null && Math.random() < ParamManager.melodyDblValue("Cantus/Unison/AlignmentInstrumentProb", origin.id)){
            instrument = originInstrument;
        }else if(upper != null && Math.random() < ParamManager.melodyDblValue("Counter/Unison/AlignmentInstrumentProb", origin.id)){
            instrument = upperInstrument;
        }
        List<Integer> choice = instrumentCandidate(composition, note.melodyType);
        // This loop runs at most once: it either writes the note with the chosen instrument and
        // returns, or removes that instrument from the candidates.
        while(instrument != null){
            Integer track = TrackSelector.selectInstrumentTrack(composition, instrument);
            if(track != null){
                if(octave == null){
                    octave = decideOctave(instrument, origin);
                }
                writeUnisonNote(composition, track, octave, note, origin);
                return;
            }else{
                Util.removeElement(choice, instrument);
                break;
            }
        }
        // This loop is entered only with an inherited octave. The first candidate, counting from
        // the end, whose inclusive range holds the shifted pitch is used; for example, origin 60
        // at octave 1 gives 72, which lies inside [55, 84].
        while(octave != null){
            for(int i=choice.size()-1;i>=0;--i){
                int number = origin.number + octave * 12;
                int[] range = InstrumentRange.range[choice.get(i)];
                if(range[0] <= number && number <= range[1]){
                    writeUnisonNote(composition, TrackSelector.selectInstrumentTrack(composition, choice.get(i)), octave, note, origin);
                    return;
                }
            }
            // With an upper note, no fitting candidate means no note is written. Otherwise the
            // octave is dropped and the loop ends.
            if(upper != null){
                return;
            }else{
                octave = null;
            }
        }
        // Expects at least one candidate to be left; the first one gets an octave fitted to its
        // range.
        instrument = choice.get(0);
        Integer track = TrackSelector.selectInstrumentTrack(composition, instrument);
        octave = decideOctave(instrument, origin);
        writeUnisonNote(composition, track, octave, note, origin);
    }

    /**
     * 適当なノードした使うことのできる楽器のリストを得ます。
     * @param composition
     * @param melodyType
     * @return
     */
    private static List<Integer> instrumentCandidate(Composition composition, String melodyType){
        List<Integer> result = InstrumentManager.get(melodyType);
        Collections.shuffle(result);
        for(int i=result.size()-1;i>=0;--i){
            if(TrackSelector.selectInstrumentTrack(composition, result.get(i)) == null){
                result.remove(i);
            }
        }
        return result;
    }

    /**
     * 渡された楽器のレンジに合うようにoctaveを決定します。
     * @param instrument
     * @param origin
     */
    private static int decideOctave(int instrument, Note origin){
        // Returns the first shift, in random order, that puts the pitch inside the inclusive
        // range, or 0 when none of -5 to 5 fits.
        int[] range = InstrumentRange.range[instrument];
        List<Integer> choice = octaveCandidate();
        for(Integer i:choice){
            int number = origin.number + i * 12;
            if(number >= range[0] && number <= range[1]){
                return i;
            }
        }
        return 0;
    }

    /**
     * octave値のずらす量の候補をランダムな順序で返します。
     * @return
     */
    private static List<Integer> octaveCandidate(){
        // Because the joined groups are shuffled again at the end, the result is a random order of
        // the eleven shifts -5 to 5.
        List<Integer> mostOne = new ArrayList<>(Arrays.asList(1,-1));
        List<Integer> nearby = new ArrayList<>(Arrays.asList(0,2,-2));
        List<Integer> others = new ArrayList<>(Arrays.asList(3,-3,4,-4,5,-5));
        Collections.shuffle(mostOne);
        Collections.shuffle(nearby);
        Collections.shuffle(others);
        List<Integer> result = new ArrayList<>(11);
        result.addAll(mostOne);
        result.addAll(nearby);
        result.addAll(others);
        Collections.shuffle(result);
        return result;
    }

    /**
     * 該当するnoteListへユニゾン音符を追加します。noteListのリスト作成時に呼び出されるメソッドです。
     * @param composition
     * @param track
     * @param octave
     * @param unison
     * @param origin
     */
    private static void writeUnisonNote(Composition composition, int track, int octave, Note unison, Note origin){
        unison.track = track;
        unison.octave = octave;
        // Velocity is computed only after track, octave and pitch have been set.
        unison.number = origin.number + 12 * octave;
        unison.velocity = VelocityDecider.rootVelocity(composition, unison);
        Util.addNoteList(composition, unison);
        return;
    }
}
