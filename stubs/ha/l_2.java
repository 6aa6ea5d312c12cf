// Stand-in for the 2D engine's rotate-by modifier (RotationByModifier).
package ha;

public class l_2 extends c_2 {
    private final float by;
    private float start;

    public l_2(float duration, float by) {
        super(duration, null, null);
        this.by = by;
    }

    protected void onStarted(ga.b_2 item) {
        start = ((ga.a_2) item).getRotation();
    }

    /**
     * Sets the start angle plus the eased share of the turn, unlike the engine, which adds each
     * tick's change to the current rotation.
     */
    protected void apply(ga.a_2 item, float progress) {
        item.setRotation(start + by * progress);
    }
}
