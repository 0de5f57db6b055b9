/*
 * Holds a composition's bpm and the composition it was copied from; clone keeps only bpm.
 */
package composer.tempo;

import composer.composition.Composition;

/**
 * 各compositionに割り当てるテンポに対応するクラスです。
 */
public class Tempo{
    public int bpm;
    public Composition source;

    @Override
    protected Tempo clone(){
        Tempo tempo = new Tempo();
        tempo.bpm = this.bpm;
        return tempo;
    }
}
