/*
 * Adds a counter voice to a cantus, placed either directly above or directly below it, and then
 * possibly an inner voice between the two. For a fresh counter, the side is drawn from two
 * direction weights. For a regenerated one, the side follows the original counter. The instrument
 * order is shuffled, then biased toward or away from the cantus's instrument, and each instrument
 * must leave at least 12 note numbers of room on the counter's side of the cantus. The counter
 * copies the cantus's unisons and hands the upper and lower pair to Inner.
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

import java.util.Collections;
import java.util.List;

public class Counter {
    public static void create( Composition composition , Note cantus , Note originalCantus , Note originalCounter )
    {
        Note root = new Note();
        root.root = true;
        if( originalCounter != null )
        {
            root.source = composition.source();
            root.id = originalCounter.id;
            // A regenerated counter stays on the same side of the cantus as the original: an upper
            // id means the cantus lies above it.
            if( originalCounter.upperID != null )
            {
                root.upperID = cantus.id;
            }
            else
            {
                root.lowerID = cantus.id;
            }
        }
        else
        {
            root.id = IDManager.nextID();
            Integer cantusId = cantus.id;
            double probUp = ParamManager.melodyDblValue("Counter/VoiceDirection/Upper", cantusId);
            double probDown = ParamManager.melodyDblValue("Counter/VoiceDirection/Lower", cantusId);
            // The Lower weight decides how often the cantus becomes the counter's upper neighbour,
            // that is, how often the counter sits below. For example, weights Upper 1 and Lower 3
            // give 3/4. If both weights are 0 the ratio is NaN, the comparison fails, and the
            // counter goes above.
            root.upperID = Math.random() < probDown / (probUp + probDown) ? cantusId : null;
            root.lowerID = root.upperID == null ? cantusId : null;
        }

        IDManager.put(root.id, root.upperID, root.lowerID);
        root.melodyType = cantus.melodyType;
        if( !writeTrack( composition , cantus , root , originalCantus , originalCounter ) )  return;
        if( !Util.writeNumber( composition , root ) )  return;
        String sectionType = SectionManager.sectionType( composition );
        createUnison( composition , cantus , root , originalCantus , originalCounter , sectionType );
        if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;
        createInner( composition , cantus , root , originalCantus , originalCounter );
    }
    private static boolean writeTrack( Composition composition , Note cantus, Note counter , Note originalCantus , Note originalCounter )
    {
        List<Integer> instrumentList = InstrumentManager.get(cantus.melodyType);
        Collections.shuffle(instrumentList);
        // For a fresh counter, a change draw moves every occurrence of the cantus's instrument to
        // the end, keeping the rest of the order. Scanning from the back means an element appended
        // at the end is never visited again. Without the draw, the cantus's instrument is passed
        // to Util.moveToFront.
        if( originalCantus == null && originalCounter == null )
        {
            int index = composition.instrumentNumber( cantus.track );
            if (Math.random() < ParamManager.melodyDblValue("Counter/InstrumentChangeProb", counter.id))
            {
                for( int k = instrumentList.size() - 1 ; k >= 0 ; k-- )
                {
                    Integer i = instrumentList.get( k );
                    if( i == index )
                    {
                        instrumentList.remove( k );
                        instrumentList.add( i );
                    }
                }
            }
            else
            {
                Util.moveToFront( instrumentList , index );
            }
        }
        // When both originals exist, the order is biased in two ways. If the original pair shared
        // one instrument, the cantus's current instrument is favoured so the pair stays together.
        // If the cantus kept its original instrument, the original counter's instrument is
        // favoured. In other cases no preference is set. When only one original is given, neither
        // branch runs and the shuffled order stands.
        if( originalCantus != null && originalCounter != null )
        {
            int originalCantusIndex = cantus.source.instrumentNumber( originalCantus.track );
            int originalCounterIndex = counter.source.instrumentNumber( originalCounter.track );
            int cantusIndex = composition.instrumentNumber( cantus.track );
            int index = -1;

            if( originalCantusIndex == originalCounterIndex )
            {
                index = cantusIndex;
            }
            else if( originalCantusIndex == cantusIndex )
            {
                index = originalCounterIndex;
            }

            if( index != -1 )
            {
                Util.moveToFront( instrumentList , index );
            }
        }
        int minimumSpan = 12;
        // The allowed span lies strictly beside the cantus, clipped to the instrument's range. For
        // example, with the cantus at 60 and the counter below, the span is 0..59; an instrument
        // ranging 55..90 leaves 55..59, less than 12, so it is skipped.
        for( Integer instrument : instrumentList )
        {
            int lowest = cantus.number;
            int highest;
            if( counter.upperID != null )
            {
                highest = lowest - 1;
                lowest = 0;
            }
            else
            {
                highest = 127;
                lowest++;
            }
            lowest = Math.max( lowest , InstrumentRange.range[instrument][0] );
            highest = Math.min( highest , InstrumentRange.range[instrument][1] );
            if( highest - lowest < minimumSpan )  continue;

            Integer track = TrackSelector.selectInstrumentTrack( composition, instrument );
            if( track != null )
            {
                counter.track = track;
                return true;
            }
        }
        return false;
    }
    /**
     * Each unison of the cantus may produce a unison on the counter, unless an abort draw skips it
     * or the note list hits the limit. When regenerating, the original counter's unison in the
     * same unison group is looked up in the source.
     */
    private static void createUnison( Composition composition , Note cantus , Note root , Note originalCantus , Note originalCounter , String sectionType )
    {
        Note owner = root;
        Note ascendant = cantus;
        Note originalAscendant = originalCounter;
        Note originalUnisonOwner = null;
        for( Note unisonNote : Util.unisonNoteList( composition , cantus.id ) )
        {
            if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;
            if( Math.random() < ParamManager.melodyDblValue("Counter/Unison/AbortProb", root.id) )  continue;
            Note originalUnison = unisonNote;
            if( originalCounter != null )
            {
                originalUnisonOwner = root.source.unisonNote( originalCounter.id , unisonNote.unisonGroupID );
            }
            Unison.create( composition , originalUnison , originalUnisonOwner , owner , ascendant , originalAscendant );
        }
    }
    /**
     * Whichever voice has a lower neighbour is the upper one and is passed to Inner as upperNote.
     * The original pair is ordered the same way so the search for an original inner note uses
     * upper and lower ids in the right order.
     */
    private static void createInner( Composition composition , Note cantus , Note root , Note originalCantus , Note originalCounter )
    {
        Note owner, descendant;
        owner = root.lowerID != null ? root : cantus;
        descendant = owner == root ? cantus : root;
        Note originalOwner = null;
        Note originalInner = null;
        Note originalDescendant = null;
        if( originalCounter != null )
        {
            originalOwner = originalCounter.lowerID != null ? originalCounter : originalCantus;
            originalDescendant = originalOwner == originalCounter ? originalCantus : originalCounter;
            originalInner = Util.searchInnerNote( root.source , originalOwner.id , originalDescendant.id );
        }
        if( Math.random() < createInnerProb( originalOwner , originalInner , originalDescendant , root.id ) )
        {
            Inner.create( composition , owner , descendant , originalOwner , originalInner , originalDescendant );
        }
    }
    /**
     * With an original pair but no original inner, the continue probability applies. With an
     * original inner, the inner is kept unless the abort draw succeeds. Without originals,
     * NewCreationProb1 applies.
     */
    private static double createInnerProb( Note originalOwner , Note originalInner , Note originalDescendant , int id )
    {
        if( originalOwner != null && originalDescendant != null )
        {
            if( originalInner == null )
            {
                return ParamManager.melodyDblValue("Inner/ContinueProb", id);
            }
            return 1.0 - ParamManager.melodyDblValue("Inner/AbortProb", id);
        }
        return ParamManager.melodyDblValue("Inner/NewCreationProb1", id);
    }
}
