// Stand-in for the 2D engine's alpha modifier (AlphaModifier).
package ha;

public class a_2 extends c_2 {
    private final float from, to;

    public a_2(float duration, float from, float to) {
        super(duration, null, null);
        this.from = from;
        this.to = to;
    }

    protected void apply(ga.a_2 item, float progress) {
        item.G(between(from, to, progress));
    }
}
