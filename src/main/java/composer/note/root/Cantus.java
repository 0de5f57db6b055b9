/*
 * Builds the main voice (the cantus) of a new section and then, with some probability, a counter
 * voice under or over it. When an original root from the source composition is given, its id and
 * melody type are reused and its track, unisons and counter are carried over or renewed according
 * to per-id probabilities. Otherwise a fresh id and melody parameter tree are made and everything
 * is drawn anew. Creation runs in a fixed order: track, number, unisons, then counter. It stops as
 * soon as a step fails or the note list reaches the section's size limit.
 */
package composer.note.root;

import composer.IDManager;
import composer.InstrumentManager;
import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.TrackSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utility.SelectorUtil;

public class Cantus
{
    /**
     * A non-null originalRoot means regenerating from composition.source(). In that case
     * originalMelodyType is ignored and the root keeps the original id, so every later
     * ParamManager.melodyDblValue lookup by id hits the same parameter tree as before.
     */
    public static void create( Composition composition , Note originalRoot ,
                               String originalMelodyType )
    {
        Note root = new Note();
        root.root = true;

        if( originalRoot != null )
        {
            root.id = originalRoot.id;
            root.melodyType = originalRoot.melodyType;
            root.source = composition.source();
        }
        else
        {
            root.id = IDManager.nextID();
            root.melodyType = originalMelodyType;
            ParamManager.createMelodyTree( root.id , root.melodyType );
        }

        // The root has no neighbouring voices, so both its upper and lower ids are registered as
        // null.
        IDManager.put( root.id , null , null );

        // A failed track or number step returns at once, so the root gets no unisons and no
        // counter.
        if( !writeTrack( composition , root , originalRoot ) )  return;

        if( !Util.writeNumber( composition , root ) )  return;

        String sectionType = SectionManager.sectionType( composition );

        createUnison( composition , root , originalRoot , sectionType );

        // The limit is checked again after the unisons because they may have filled the note list.
        if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;

        Note originalCounterRoot = sourceCounterNote( composition , originalRoot );

        if( Math.random() < createCounterProb( composition , originalRoot , originalCounterRoot , root.id ) )
        {
            Counter.create( composition , root , originalRoot , originalCounterRoot );
        }
    }

    /**
     * Picks the counter probability from three cases. If the original root had a counter, it uses
     * 1 minus the skip probability. If the original root had none, it uses the continue
     * probability. With no original at all, it uses the plain creation probability.
     */
    private static double createCounterProb( Composition composition , Note originalRoot ,
                                             Note originalCounterRoot , int id )
    {
        if( originalRoot != null )
        {
            if( originalCounterRoot != null )
                return 1.0 - skipCounterProb( composition , id );

            return continueCounterProb( composition , id );
        }

        return createCounterProb( composition , id );
    }

    /**
     * Returns the first note in source list order whose upper or lower id points at the original
     * root, or null when there is no original root or no such note.
     */
    private static Note sourceCounterNote( Composition composition , Note originalRoot )
    {
        if( originalRoot == null )  return null;

        for( Note note : composition.source().noteList )
        {
            if( ( note.upperID != null && note.upperID == originalRoot.id ) ||
                ( note.lowerID != null && note.lowerID == originalRoot.id ) )
            {
                return note;
            }
        }

        return null;

    }

    /**
     * Candidate instruments come from the melody type. The first one for which TrackSelector
     * returns a track wins; if none does, the root stays without a track and false is returned.
     */
    private static boolean writeTrack( Composition composition , Note root , Note originalRoot )
    {
         List<Integer> instrumentList = InstrumentManager.get( root.melodyType );

        if( originalRoot != null )
        {
            int instrumentNumber = composition.source().instrumentNumber( originalRoot.track );
            // When regenerating, a change draw passes the original instrument to Util.moveToBack.
            // Otherwise the original instrument is inserted at index 0, so it is tried before all
            // others.
            if( Math.random() < changeInstrumentProb( composition , root.id ) )
            {
                Util.moveToBack( instrumentList , instrumentNumber );
            }
            else
            {
                instrumentList.add( 0 , instrumentNumber );
            }
        }

        for( Integer instrument : instrumentList )
        {
            Integer track = TrackSelector.selectInstrumentTrack( composition , instrument );

            if( track != null )
            {
                root.track = track;
                return true;
            }
        }

        return false;
    }

    /**
     * Unless a renewal draw succeeds, every unison of the original root is recreated from the
     * source, and with probability 1 minus the renew probability the original unisons are kept. On
     * renewal or with no original, a fresh count from 0 to 3 is drawn. The note-list limit is
     * checked before each unison.
     */
    private static void createUnison( Composition composition , Note root , Note originalRoot ,
                                      String sectionType )
    {
        Integer unisonCount = null;

        if( originalRoot != null  )
        {
            if( !(Math.random() < renewUnisonProb( composition , root.id )) )
            {
                List<Note> originalUnisonList = Util.unisonNoteList( root.source , root.id );

                for( Note originalUnison : originalUnisonList )
                {
                    if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;

                    Unison.create( composition , null , originalUnison , root , null , originalRoot );
                }

                return;
            }
        }

        unisonCount = unisonSize( composition , root , unisonCount );

        for( int i = 0 ; i < unisonCount ; i++ )
        {
            if( NoteListSizeChecker.exceedMaxLimit( composition , sectionType ) )  return;

            Unison.create( composition , null , null , root , null , null );
        }
    }

    /**
     * changeSection is tested before repeatSection, so a section that counts as both uses the
     * ChangeSection value. The same precedence holds in the other section-based probability
     * methods here.
     */
    private static double changeInstrumentProb( Composition composition , int id )
    {
        if( Util.changeSection( composition ) )
        {
            return ParamManager.melodyDblValue(
                "Cantus/InstrumentChangeProb/ChangeSection" , id );
        }

        if( Util.repeatSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Cantus/InstrumentChangeProb/RepeatSection" , id );
        }

        return ParamManager.melodyDblValue( "Cantus/InstrumentChangeProb/InsideSection" , id );
    }

    /**
     * SelectorUtil picks a position from the four weights, and that position is the unison count;
     * for example, index 2 gives two unisons. A negative index yields 0 unisons.
     */
    private static int unisonSize( Composition composition , Note root , Integer original )
    {
        List<Integer> unisonRule = new ArrayList<Integer>(

            Arrays.asList( new Integer[]{0 , 1 , 2 , 3} ) );

        int index = SelectorUtil.selectIndex( unisonSizeProbList( composition , root.id ) );

        if( index < 0 ) return 0;

        return unisonRule.get( index );
    }

    private static double renewUnisonProb( Composition composition , int id )
    {
        if( Util.changeSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Cantus/Unison/RenewProb/ChangeSection" , id );
        }

        if( Util.repeatSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Cantus/Unison/RenewProb/RepeatSection" , id );
        }

        return ParamManager.melodyDblValue( "Cantus/Unison/RenewProb/InsideSection" , id );
    }

    /**
     * Weight i, read from Unison/CreateProb/<sectionType>/i, is the weight for creating exactly i
     * unisons.
     */
    private static List<Double> unisonSizeProbList( Composition composition , int id )
    {
        List<Double> probList = new ArrayList<Double>();

        String sectionType = SectionManager.sectionType( composition );

        for( int i = 0 ; i < 4 ; i++ )
        {
            probList.add( ParamManager.melodyDblValue(
                "Unison/CreateProb/" + sectionType + "/" + String.valueOf( i ) , id ) );
        }

        return probList;
    }

    private static double createCounterProb( Composition composition , int id )
    {
        return ParamManager.melodyDblValue( "Counter/CreateProb" , id );
    }

    private static double skipCounterProb( Composition composition , int id )
    {
        if( Util.changeSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Counter/SkipProb/ChangeSection" , id );
        }

        if( Util.repeatSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Counter/SkipProb/RepeatSection" , id );
        }

        return ParamManager.melodyDblValue( "Counter/SkipProb/InsideSection" , id );
    }

    private static double continueCounterProb( Composition composition , int id )
    {
        if( Util.changeSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Counter/ContinueProb/ChangeSection" , id );
        }

        if( Util.repeatSection( composition ) )
        {
            return ParamManager.melodyDblValue( "Counter/ContinueProb/RepeatSection" , id );
        }

        return ParamManager.melodyDblValue( "Counter/ContinueProb/InsideSection" , id );
    }
}
