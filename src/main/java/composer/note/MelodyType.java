/*
 * String constants naming the melody roles stored in Note.melodyType. NoteListInitializer matches
 * them with equals, drops SHORT from the candidates when a section changes, and skips SHORT source
 * notes copied from a sibling phrase.
 */
package composer.note;

public class MelodyType {
	
	public static final String MAIN_MELODY = "MainMelody";
	
	public static final String ACCOMPANIMENT = "Accompaniment";
	
	public static final String BASE = "Base";
	
	public static final String HARMONY = "Harmony";
	
	public static final String RHYTHM = "Rhythm";

	public static final String OBBLIGATO = "Obbligato";
	
	public static final String SHORT = "Short";
	
	public static final String COUNTER = "Counter";
	
	public static final String UNISON = "Unison";
	
	public static final String INNER = "Inner";
	
	public static final String COPY = "Copy";
	
	public static final String GHOST = "Ghost";
	
	public static final String VERTICAL = "Vertical";
}
