// Stand-in for the 2D engine's move modifier (MoveModifier): sets the position with u(x, y).
package ha;

/**
 * Positions the item through u on each apply; the shorter constructors pass a null listener or
 * ease.
 */
public class h_2 extends c_2 {
    private final float fromX, toX, fromY, toY;

    public h_2(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null, null);
    }

    public h_2(float duration, float fromX, float toX, float fromY, float toY, cc.l_2 ease) {
        this(duration, fromX, toX, fromY, toY, null, ease);
    }

    public h_2(float duration, float fromX, float toX, float fromY, float toY, f_2.a_2 listener) {
        this(duration, fromX, toX, fromY, toY, listener, null);
    }

    public h_2(float duration, float fromX, float toX, float fromY, float toY, f_2.a_2 listener, cc.l_2 ease) {
        super(duration, listener, ease);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    protected void apply(ga.a_2 item, float progress) {
        item.u(between(fromX, toX, progress), between(fromY, toY, progress));
    }
}
