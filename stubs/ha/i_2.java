// Stand-in for the 2D engine's horizontal move modifier (MoveXModifier): sets x with Y.
package ha;

public class i_2 extends c_2 {
    private final float from, to;

    public i_2(float duration, float from, float to, cc.l_2 ease) {
        this(duration, from, to, null, ease);
    }

    public i_2(float duration, float from, float to, f_2.a_2 listener, cc.l_2 ease) {
        super(duration, listener, ease);
        this.from = from;
        this.to = to;
    }

    protected void apply(ga.a_2 item, float progress) {
        item.Y(between(from, to, progress));
    }
}
