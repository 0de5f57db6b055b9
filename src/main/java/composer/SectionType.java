/*
 * Names the seven section types whose strings SectionCreator uses in its parameter paths.
 * sectionTypeArray builds a new array in this fixed order on each call, so callers can change it
 * freely.
 */
package composer;

/**
 * SectionType を表す文字列を定数化したクラスです。
 * 
 */
public class SectionType {
	public static final String PRELUDE = "PRELUDE";
	public static final String A_MELO = "A_MELO";
	public static final String B_MELO = "B_MELO";
	public static final String SABI = "SABI";
	public static final String INTERLUDE = "INTERLUDE";
	public static final String BRIDGE = "BRIDGE";
	public static final String POSTLUDE = "POSTLUDE";

	public static final String[] sectionTypeArray() {
		return new String[] { PRELUDE, A_MELO, B_MELO, SABI, INTERLUDE, BRIDGE, POSTLUDE };
	}
}
