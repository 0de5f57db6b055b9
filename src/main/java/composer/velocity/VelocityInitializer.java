package composer.velocity;

import composer.ParamManager;
import composer.composition.Composition;

import java.util.Random;

public class VelocityInitializer {

    private static Random random = new Random();

    /**
     * compositionに対してVelocityの初期値を割り振ります。
     * A phrase with a source takes the source's value; otherwise it is drawn from the inclusive
     * initial range.
     * @param composition
     */
    public static void initialize(Composition composition){
        composition.velocity = new Velocity();
        if(composition.source != null){
            composition.velocity.value = composition.source().velocity.value;
            return;
        }
        int min = ParamManager.intValue("Velocity/InitialRange/Min");
        int max = ParamManager.intValue("Velocity/InitialRange/Max");
        composition.velocity.value = random.nextInt(max - min + 1) + min;
    }
}
