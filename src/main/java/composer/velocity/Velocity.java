/*
 * Holds the velocity value of one composition node; clone makes a separate copy.
 */
package composer.velocity;

/**
 * 各compositionに割り当てるベロシティに対応するクラスです。
 */
public class Velocity{
    public int value;

    /**
     * Copies the value.
     */
    @Override
    protected Velocity clone(){
        Velocity velocity = new Velocity();
        velocity.value = this.value;
        return velocity;
    }
}
