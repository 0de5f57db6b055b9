/*
 * String keys compared with equals: the first group names ScaleArray rows, the second single chord
 * tones, and the last names note sets and Axis shafts.
 */
package composer.chord.data;

public class ScaleType {
    public static final String NATURAL_MAJOR = "naturalmajor";
    public static final String MELODIC_MINOR = "melodicminor";
    public static final String DIMINISH = "diminish";
    public static final String COMBINATION_DIMINISH = "combination_diminish";
    public static final String WHOLETONE = "wholetone";

    public static final String FIRST = "first";
    public static final String THIRD = "third";
    public static final String FIFTH = "fifth";
    public static final String SEVENTH = "seventh";
    public static final String NINTH = "ninth";
    public static final String ELEVENTH = "eleventh";
    public static final String THIRTEENTH = "thirteenth";

    public static final String SCALE = "scale";
    public static final String TRIAD = "triad";
    public static final String CONSIST = "consist"; //로컬스케일
    /**
     * NumberArray has no branch for this key; AxisUtil moves on it one semitone at a time.
     */
    public static final String CHROMATIC = "CHROMATIC"; //런타임 생성값
}
