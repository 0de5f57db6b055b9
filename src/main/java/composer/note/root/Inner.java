/*
 * Creates inner voices between an upper note and a lower note and keeps splitting each new gap
 * recursively. Each call runs in order: register the ids, pick a track, pick a number, copy
 * unisons from a neighbouring voice, then try an inner note in the upper gap and one in the lower
 * gap. The depth count selects which creation probability applies and whether the first unison
 * abort draw is used. Recursion ends when a draw fails, track or number selection fails, or the
 * note list reaches the section's maximum. An inner note found in the source is reused to keep its
 * id and track choices.
 */
package composer.note.root;

import composer.IDManager;
import composer.InstrumentManager;
import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;
import composer.instrument.InstrumentRange;
import composer.note.Note;
import composer.note.TrackSelector;

import java.util.List;

public class Inner {
    public static void create( Composition composition , Note upperNote, Note lowerNote , Note originalUpperNote , Note originalInner , Note originalLowerNote )
    {
        create(composition , upperNote , lowerNote , originalUpperNote , originalInner , originalLowerNote , 0);
    }

    /**
     * count is the nesting depth: 0 for the inner note between cantus and counter, plus 1 for each
     * split below it.
     */
    private static void create( Composition composition , Note upperNote, Note lowerNote , Note originalUpperNote , Note originalInner , Note originalLowerNote , int count )
    {
        Note root = new Note();
        root.root = true;
        if( originalInner != null )
        {
            root.source = composition.source();
        }
        if( originalInner != null )
        {
            root.id = originalInner.id;
        }
        else
        {
            root.id = IDManager.nextID();
        }
        // An inner note always records both neighbours, and IDManager gets both ids.
        root.upperID = upperNote.id;
        root.lowerID = lowerNote.id;
        IDManager.put(root.id, root.upperID, root.lowerID);
        root.melodyType = upperNote.melodyType;
        if( !writeTrack( composition , upperNote , root , lowerNote , originalUpperNote , originalInner , originalLowerNote ) )  return;
        if( !Util.writeNumber( composition , root ) )  return;
        createUnison( composition , upperNote, root, lowerNote, originalUpperNote, originalInner, originalLowerNote, count );
        createInner( composition , upperNote, root, lowerNote, originalUpperNote, originalInner, originalLowerNote, count );
    }

    private static Note searchInnerNote( Composition composition , int upperID , int lowerID )
    {
        for( Note note : composition.noteList )
        {
            if( note.upperID != null && note.upperID == upperID )
            {
                if( note.lowerID != null && note.lowerID == lowerID )
                {
                    return note;
                }
            }
        }
        return null;
    }

    /**
     * A neighbour that is itself an inner note passes its track on directly. Otherwise, with all
     * originals present, the rules run in order. An original inner that shared one track with both
     * outer voices copies the upper track. Outer voices that kept their original instruments
     * favour the original inner's instrument. An original inner on the counter's instrument
     * favours the counter's current instrument. In any other case both outer instruments are
     * avoided.
     */
    private static boolean writeTrack( Composition composition, Note upper, Note inner, Note lower, Note originalUpper, Note originalInner, Note originalLower )
    {
        if(Util.isInnerNote(upper))
        {
            inner.track = upper.track;
            return true;
        }
        if(Util.isInnerNote(lower))
        {
            inner.track = lower.track;
            return true;
        }
        int upperIndex = composition.instrumentNumber(upper.track);
        int lowerIndex = composition.instrumentNumber(lower.track);
        int originalUpperIndex = -1;
        int originalInnerIndex = -1;
        int originalLowerIndex = -1;
        Note originalCounter = null;
        if(originalUpper != null && originalLower != null)
        {
            originalCounter = Util.isCounterNote(originalUpper) ? originalUpper : originalLower;
        }
        Note counter = Util.isCounterNote(upper) ? upper : lower;
        int counterIndex = counter == upper ? upperIndex : lowerIndex;
        // Every caller in these classes passes a non-null originalInner only together with both
        // outer originals, so the track lookups here have their notes.
        if (originalInner != null) {
            originalUpperIndex = inner.source.instrumentNumber(originalUpper.track);
            originalInnerIndex = inner.source.instrumentNumber(originalInner.track);
            originalLowerIndex = inner.source.instrumentNumber(originalLower.track);
        }
        int originalCounterIndex = originalCounter == originalUpper ? originalUpperIndex : originalLowerIndex;
        if(originalInner != null && originalUpper != null && originalLower != null)
        {
            if(originalInner.track == originalUpper.track && originalInner.track == originalLower.track)
            {
                inner.track = upper.track;
                return true;
            }
            if(upperIndex == originalUpperIndex && lowerIndex == originalLowerIndex)
            {
                return selectInstrumentNumber( composition , upper , inner, lower, originalInnerIndex, null);
            }
            if(originalInnerIndex == originalCounterIndex )
            {
                return selectInstrumentNumber( composition , upper , inner, lower, counterIndex, null);
            }
            return selectInstrumentNumber( composition , upper , inner, lower, null, new int[]{upperIndex, lowerIndex});
        }
        // Without originals, outer voices that share a track usually give the inner the same
        // track, unless the OnlyInnerInstrumentChange draw picks another instrument. Outer voices
        // on different tracks may align the inner to the counter's track; otherwise both outer
        // instruments are avoided.
        if(upper.track == lower.track)
        {
            double probability = Math.random();
            if(probability < ParamManager.melodyDblValue("Inner/OnlyInnerInstrumentChange", inner.id))
            {
                return selectInstrumentNumber( composition , upper , inner, lower, null, new int[]{upperIndex, lowerIndex});
            }
            inner.track = upper.track;
            return true;
        }
        else
        {
            double probability = Math.random();
            if(probability < ParamManager.melodyDblValue("Inner/AlignmentCounterInstrument", inner.id))
            {
                inner.track = counter.track;
                return true;
            }
        }
        return selectInstrumentNumber( composition , upper , inner, lower, null, new int[]{upperIndex, lowerIndex});
    }

    /**
     * preferred is passed to Util.moveToFront and each notAny index to Util.moveToBack, then the
     * list is tried in order. An instrument is accepted only if its range reaches both neighbours.
     * For example, with lower at 48 and upper at 67, a range of 50..90 is rejected because 50 >
     * 48.
     */
    private static boolean selectInstrumentNumber( Composition composition, Note upper, Note inner, Note lower, Integer preferred, int[] notAny )
    {
        List<Integer> instrumentList = InstrumentManager.get(inner.melodyType);
        if(preferred != null)
        {
            Util.moveToFront( instrumentList , preferred );
        }
        if(notAny != null)
        {
            for(int index : notAny)
            {
                Util.moveToBack( instrumentList , index );
            }
        }
        for( Integer number : instrumentList )
        {
            int[] range = InstrumentRange.range[number];
            int minimum = range[0];
            int maximum = range[1];
            if(minimum > lower.number || maximum < upper.number)  continue;
            Integer track = TrackSelector.selectInstrumentTrack(composition, number);
            if( track != null )
            {
                inner.track = track;
                return true;
            }
        }
        return false;
    }

    /**
     * Unisons are copied from an inner neighbour if there is one, upper first; otherwise from the
     * counter side, and failing that from the lower note. Only the first inner note (count 0)
     * draws the abort probability. Deeper inner notes copy every unison until the limit is
     * reached.
     */
    private static void createUnison(Composition composition, Note upper, Note root , Note lower , Note originalUpper, Note originalRoot , Note originalLower, int count)
    {
        Note owner = root;
        Note originalInnerOwner = originalRoot;
        Note originalUnisonOwner = null;
        Note ascendant;
        if(Util.isInnerNote(upper))
        {
            ascendant = upper;
        }
        else if(Util.isInnerNote(lower))
        {
            ascendant = lower;
        }
        else if(Util.isCounterNote(upper))
        {
            ascendant = upper;
        }
        else
        {
            ascendant = lower;
        }
        String sectionType = SectionManager.sectionType( composition );
        for( Note unisonNote : Util.unisonNoteList(composition, ascendant.id) )
        {
            if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;
            if(count == 0)
            {
                if( Math.random() < ParamManager.melodyDblValue("Inner/AbortProb", root.id) )  continue;
            }
            Note originalUnison = unisonNote;
            if(originalRoot != null)
            {
                originalUnisonOwner = root.source.unisonNote(originalRoot.id, unisonNote.unisonGroupID);
            }
            Unison.create(composition, originalUnison, originalUnisonOwner, owner, ascendant, originalInnerOwner);
        }
    }

    /**
     * The upper gap is tried before the lower gap. Each gap has its own draw and its own limit
     * check, so the upper subtree can fill the note list before the lower one starts.
     */
    private static void createInner(Composition composition, Note upper, Note root , Note lower , Note originalUpper, Note originalRoot , Note originalLower, int count)
    {
        Note originalUpperInner = null;
        Note originalLowerInner = null;
        if(originalRoot != null && originalUpper != null && originalLower != null)
        {
            originalUpperInner = Util.searchInnerNote( root.source , originalUpper.id , originalRoot.id );
            originalLowerInner = Util.searchInnerNote( root.source , originalRoot.id , originalLower.id );
        }
        String sectionType = SectionManager.sectionType( composition );
        if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;
        if(Math.random() < createInnerProb(count, root.id))
        {
            create(composition, upper, root, originalUpper, originalUpperInner, originalRoot, count + 1);
        }
        if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;
        if(Math.random() < createInnerProb(count, root.id))
        {
            create(composition, root, lower, originalRoot, originalLowerInner, originalLower, count + 1);
        }
    }

    /**
     * Depth 0 uses NewCreationProb2, depth 1 uses NewCreationProb3, and every deeper level uses
     * NewCreationProb4.
     */
    private static double createInnerProb(int count, int id)
    {
        if(count == 0)
        {
            return ParamManager.melodyDblValue("Inner/NewCreationProb2", id);
        }
        if(count == 1)
        {
            return ParamManager.melodyDblValue("Inner/NewCreationProb3", id);
        }
        return ParamManager.melodyDblValue("Inner/NewCreationProb4", id);
    }
}
