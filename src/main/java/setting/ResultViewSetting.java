/*
 * Octave bounds as public mutable statics, 2 and 8 at start.
 */
package setting;

/**
 * 結果ビューの設定です。ノート表示の音域をオクターブで指定します。
 */
public class ResultViewSetting {

	public static int minOctave = 2;
	public static int maxOctave = 8;
}
