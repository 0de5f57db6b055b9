package composer.velocity;

import composer.composition.Composition;

/**
 * ベロシティをフレーズ構造に沿って分配します。
 */
public class VelocityDivider {

    /**
     * Every child down the tree gets a copy of its parent's velocity.
     * @param composition
     */
    public static void divide(Composition composition){
        for(Composition c:composition.children()){
            c.velocity = composition.velocity.clone();
            divide(c);
        }
    }
}
