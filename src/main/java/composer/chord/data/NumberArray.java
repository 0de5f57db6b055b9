/*
 * Maps a chord setting name to pitch classes of the chord's scale. numberArray fetches the row
 * from ScaleArray by chord.scale and chord.mode, returns it whole for SCALE, and otherwise picks
 * the row positions chosen by index. The private helpers fix each chord tone to a 0-based row
 * position, and consistIndex merges the triad with whichever extensions the chord enables.
 */
package composer.chord.data;

import composer.chord.Chord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberArray {
    /**
     * 특정 설정값 name에 대한 첫번째 요소 반환
     * @param name 찾고자 하는 부분
     * @param chord 기준 코드
     * @return 해당 설정의 첫번째 요소
     */
    public static int number(String name, Chord chord){
        return numberArray(name, chord)[0];
    }

    /**
     * a array of name with chord 반환.
     */
    public static int[] numberArray(String name, Chord chord){
        int[] scale = ScaleArray.array(chord.scale, chord.mode);

        if(name.equals(ScaleType.SCALE))
            return scale;

        int[] index = index(name, chord);
        int[] arr = new int[index.length];
        for (int i = 0; i < index.length; i++) {
            // Example: the natural major mode 0 row {0,2,4,5,7,9,11} with a non-sus triad picks
            // positions {0,2,4}, giving {0,4,7}.
            arr[i] = scale[index[i]];
        }

        return arr;
    }

    private static int[] index(String name, Chord chord) {
        if(name.equals(ScaleType.TRIAD))
            return triadIndex(chord.sus);
        else if(name.equals(ScaleType.CONSIST))
            return consistIndex(chord);
        else if(name.equals(ScaleType.FIRST))
            return new int[] { firstIndex() };
        else if(name.equals(ScaleType.THIRD))
            return new int[] { thirdIndex(chord.sus) };
        else if(name.equals(ScaleType.FIFTH))
            return new int[] { fifthIndex() };
        else if(name.equals(ScaleType.SEVENTH))
            return new int[] { seventhIndex(chord.scale) };
        else if(name.equals(ScaleType.NINTH))
            return new int[] { ninthIndex() };
        else if(name.equals(ScaleType.ELEVENTH))
            return new int[] { eleventhIndex() };
        else if(name.equals(ScaleType.THIRTEENTH))
            return new int[] { thirteenthIndex() };

        // Names not tested above yield null, and numberArray reads its length, so only these names
        // are valid input.
        return null;
    }

    private static int[] triadIndex(boolean sus) {
        return new int[] { firstIndex(), thirdIndex(sus), fifthIndex() };
    }

    private static int[] consistIndex(Chord chord) {
        List<Integer> consistArray = toList(triadIndex(chord.sus));

        // Extensions can land on a position already in the list: a sus third and the eleventh both
        // use 3, and the whole-tone seventh and the thirteenth both use 5.
        if(chord.seventh) consistArray.add(seventhIndex(chord.scale));
        if(chord.ninth) consistArray.add(ninthIndex());
        if(chord.eleventh) consistArray.add(eleventhIndex());
        if(chord.thirteenth) consistArray.add(thirteenthIndex());

        removeDuplication(consistArray);
        // Rows ascend, so sorting positions also orders the pitch classes; with a seventh and a
        // ninth on a non-sus chord, {0,2,4,6,1} becomes {0,1,2,4,6}.
        Collections.sort(consistArray);

        return toArray(consistArray);
    }

    private static int firstIndex() {
        return 0;
    }

    private static int thirdIndex(boolean sus) {
        return sus ? 3 : 2;
    }

    private static int fifthIndex() {
        return 4;
    }

    private static int seventhIndex(String scale) {
        // The whole-tone row has six entries, positions 0 to 5, so position 6 would fall outside
        // it.
        return scale.equals(ScaleType.WHOLETONE) ? 5 : 6;
    }

    private static int ninthIndex() {
        return 1;
    }

    private static int eleventhIndex() {
        return 3;
    }

    private static int thirteenthIndex() {
        return 5;
    }

    private static List<Integer> toList(int[] array) {
        List<Integer> list = new ArrayList<Integer>(array.length);

        for(int value : array)
            list.add(value);

        return list;
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for(int i = 0; i < list.size(); i++)
            array[i] = list.get(i);

        return array;
    }

    private static void removeDuplication(List<Integer> list) {
        // Scanning from the end keeps each first occurrence, and removing at i leaves the
        // positions still to visit unshifted; get(j) == valueToCheck unboxes, so values are
        // compared.
        for(int i = list.size() -1; i >= 0; i--) {
            int valueToCheck = list.get(i);

            for(int j = 0; j < i; j++) {
                if(list.get(j) == valueToCheck) {
                    list.remove(i);
                    break;
                }
            }
        }
    }
}
