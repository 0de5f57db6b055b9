/*
 * String constants naming flow kinds; NoteHolder.currentComposition compares a flow string with
 * equals against ROOT, BEGIN, END, APPOGGIATURA and DIVIDE to choose a composition.
 */
package composer.note;

public class FlowType {

	public static final String ROOT = "ROOT", BEGIN = "BEGIN";
	
	public static final String END = "END";

	public static final String DIVIDE = "DIVIDE";

	public static final String APPOGGIATURA = "APPOGGIATURA";

	public static final String ANTICIPATION = "ANTICIPATION";
	
	public static final String SUSPENSION = "SUSPENSION";

	public static final String REST = "REST";

}
