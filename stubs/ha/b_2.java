// Stand-in for the 2D engine's delay modifier (DelayModifier): waits out its duration.
package ha;

public class b_2 extends c_2 {
    public b_2(float duration) {
        this(duration, null);
    }

    public b_2(float duration, f_2.a_2 listener) {
        super(duration, listener, null);
    }

    protected void apply(ga.a_2 item, float progress) {
    }
}
