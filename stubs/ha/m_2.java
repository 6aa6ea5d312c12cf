// Stand-in for the 2D engine's scale modifier (ScaleModifier): sets the scale with Q.
package ha;

public class m_2 extends c_2 {
    private final float from, to;

    public m_2(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    public m_2(float duration, float from, float to, cc.l_2 ease) {
        super(duration, null, ease);
        this.from = from;
        this.to = to;
    }

    protected void apply(ga.a_2 item, float progress) {
        item.Q(between(from, to, progress));
    }
}
