/*
 * Compares the composition's note count against per-section minimum and maximum limits read from
 * parameters. Both limits read the Min and Max keys and order them, so swapped values still give a
 * sensible range.
 */
package composer.note.root;

import composer.ParamManager;
import composer.composition.Composition;

public class NoteListSizeChecker {
    public static boolean reachedMinLimit( Composition composition, String sectionType )
    {
        return composition.noteList.size() >= minLimit( sectionType );
    }
    /**
     * True once the size equals the maximum, so callers stop before adding past it.
     */
    public static boolean exceedMaxLimit( Composition composition, String sectionType )
    {
        return composition.noteList.size() >= maxLimit( sectionType );
    }

    /**
     * For example, Min 40 and Max 30 give a minimum of 30 and a maximum of 40.
     */
    private static int minLimit( String sectionType )
    {
        String key1 = "Section/" + sectionType + "/NoteListSize/Min";
        String key2 = "Section/" + sectionType + "/NoteListSize/Max";
        int num1 = ParamManager.intValue( key1 );
        int num2 = ParamManager.intValue( key2 );
        return num1 > num2 ? num2 : num1;
    }

    private static int maxLimit( String sectionType )
    {
        String key1 = "Section/" + sectionType + "/NoteListSize/Min";
        String key2 = "Section/" + sectionType + "/NoteListSize/Max";
        int num1 = ParamManager.intValue( key1 );
        int num2 = ParamManager.intValue( key2 );
        return num1 > num2 ? num1 : num2;
    }
}
