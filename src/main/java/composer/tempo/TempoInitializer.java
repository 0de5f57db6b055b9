/*
 * Gives a composition its starting tempo. Without a source it draws a random bpm within the
 * configured range. Otherwise it takes the source's bpm and keeps a link that TempoDivider later
 * follows to copy the source's tempo tree, unless the link is dropped here.
 */
package composer.tempo;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;

import java.util.Random;

public class TempoInitializer {

    private static Random random = new Random();

    /**
     * compositionに対してTempoの初期値を割り振ります。
     * @param composition
     */
    public static void initialize(Composition composition){
        composition.tempo = new Tempo();
        int intervalMin = ParamManager.intValue("Tempo/InitialRange/Min");
        int intervalMax = ParamManager.intValue("Tempo/InitialRange/Max");
        int[] interval = range(intervalMin, intervalMax);
        if(composition.source == null){
            composition.tempo.bpm = random.nextInt(interval[1] - interval[0] + 1) + interval[0];
            return;
        }
        composition.tempo.bpm = composition.source().tempo.bpm;
        // The link is dropped when the composition ends a section and its source does not. Within
        // the same source section it is kept only with probability Tempo/Repetition. Across
        // sections of the same type it is kept, and across section types it is dropped.
        composition.tempo.source = composition.source();
        // 参照元のテンポ構造を引き継がない場合は参照を外し、セクションの種類が変わるときはテンポを変化させる
        if((SectionManager.isEndSection(composition) && !SectionManager.isEndSection(composition.source()))
            || ((SectionManager.sameSourceSection(composition) || !SectionManager.sameSourceSectionType(composition))
                && (!SectionManager.sameSourceSection(composition)
                    || !(Math.random() < ParamManager.dblValue("Tempo/Repetition"))))){
            if(!SectionManager.sameSourceSectionType(composition)){
                int changeMin = ParamManager.intValue("Tempo/SectionChange/Min");
                int changeMax = ParamManager.intValue("Tempo/SectionChange/Max");
                int[] change = range(changeMin, changeMax);
                // Only a change of section type shifts the bpm. The shift has a random size from
                // the change range and a random sign, and the result is clipped into the initial
                // range.
                int delta = (random.nextInt(change[1] - change[0] + 1) + change[0]) * (Math.random() < 0.5 ? 1 : -1);
                composition.tempo.bpm += delta;
                composition.tempo.bpm = clip(composition.tempo.bpm, interval);
            }
            composition.tempo.source = null;
            return;
        }
    }

    /**
     * bpmをrangeの範囲内に収めます。
     * @param bpm
     * @param range
     * @return
     */
    private static int clip(int bpm, int[] range){
        if(bpm < range[0]){
            return range[0];
        }else if(bpm > range[1]){
            return range[1];
        }
        return bpm;
    }

    /**
     * minとmaxを小さい順に並べた配列を返します。
     * @param min
     * @param max
     * @return
     */
    private static int[] range(int min, int max){
        if(min > max){
            return new int[]{max, min};
        }
        return new int[]{min, max};
    }
}
