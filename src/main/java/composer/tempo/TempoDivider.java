/*
 * Spreads a composition's tempo down its binary tree of children. It either mirrors the source
 * composition's tempo tree or eases toward a slightly slower target. In both paths each non-leaf
 * node gives both children a copy of its tempo, then sets only the second child's bpm, never below
 * 30.
 */
package composer.tempo;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;

import java.util.Random;

/**
 * テンポをフレーズ構造に沿って分配します。
 */
public class TempoDivider {
    private static Random random = new Random();
    private static int globalMin = 30;

    /**
     * compositionのテンポを各子要素へ分配します。
     * 基本的にすべての子要素を同じテンポにしますがセクションの境界で変化量を設けることとします。
     * @param composition
     */
    public static void divide(Composition composition){
        if(composition.leaf()){
            return;
        }
        // A tempo still linked to its source, with a matching meter numerator, reuses the source's
        // per-node tempo changes instead of a new slowdown.
        if(composition.tempo.source != null && composition.meter.numer == composition.source().meter.numer){
            copy(composition.source(), composition);
            return;
        }
        int sectionEndMin = ParamManager.intValue("Tempo/BuildUp/SectionEnd/Min");
        int sectionEndMax = ParamManager.intValue("Tempo/BuildUp/SectionEnd/Max");
        int phraseEndMin = ParamManager.intValue("Tempo/BuildUp/PhraseEnd/Min");
        int phraseEndMax = ParamManager.intValue("Tempo/BuildUp/PhraseEnd/Max");

        int min = 0;
        int max = 0;
        if(SectionManager.isEndSection(composition)){
            min = sectionEndMin; max = sectionEndMax;
        }else{
            min = phraseEndMin; max = phraseEndMax;
        }
        // Swaps the bounds so that nextInt gets a positive range. The delta is drawn uniformly
        // from [min, max] and subtracted from the current bpm.
        if(min > max){
            min ^= max;
            max ^= min;
            min ^= max;
        }
        int delta = random.nextInt(max - min + 1) + min;
        divide(composition, composition.tempo.bpm - delta);
        return;

    }

    /**
     * compositionのテンポを参考元をコピーします。
     * @param source
     * @param composition
     */
    private static void copy(Composition source, Composition composition){
        if(source.tempo == null){
            return;
        }
        if(source.leaf() || composition.leaf()){
            return;
        }
        if(source.get(1).tempo == null){
            return;
        }
        setChildren(composition);
        // Applies the source's offset from parent to second child: a source going from 120 to 116
        // makes this go from 100 to 96. The recursion pairs children by index, so both trees need
        // matching shapes.
        composition.get(1).tempo.bpm = composition.tempo.bpm + (source.get(1).tempo.bpm - source.tempo.bpm);
        if(composition.get(1).tempo.bpm < globalMin){
            composition.get(1).tempo.bpm = globalMin;
        }
        for(int i=0;i<source.size();++i){
            copy(source.get(i), composition.get(i));
        }
        return;
    }

    /**
     * compositionのテンポを2つの子要素へ複製します。
     * @param composition
     */
    private static void setChildren(Composition composition){
        composition.get(0).tempo = composition.tempo.clone();
        composition.get(1).tempo = composition.tempo.clone();
    }

    /**
     * テンポをtargetまで変化させます。
     * @param composition
     * @param bpm
     */
    private static void divide(Composition composition, int bpm){
        if(composition.leaf()){
            return;
        }
        int target = bpm;
        setChildren(composition);
        // The second child moves halfway to the target, truncated toward zero. For example, 120
        // toward 112 gives 116, and within that child its own second child gets 114.
        composition.get(1).tempo.bpm = (int)((target - composition.tempo.bpm) / 2.) + composition.tempo.bpm;
        if(composition.get(1).tempo.bpm < globalMin){
            composition.get(1).tempo.bpm = globalMin;
        }
        for(Composition c:composition.children()){
            divide(c, bpm);
        }
        return;
    }
}
